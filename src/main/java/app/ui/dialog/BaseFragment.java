/*
 * Abstract Fragment base that adds the FragmentOwner contract for subclasses.
 */
package app.ui.dialog;

import androidx.fragment.app.Fragment;

import lib.fragment.FragmentOwner;

public abstract class BaseFragment extends Fragment implements FragmentOwner {
}
