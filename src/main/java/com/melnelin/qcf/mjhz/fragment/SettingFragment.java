/*
 * Declares a fragment on BaseFragment that adds no fields or behavior of its own.
 */
package com.melnelin.qcf.mjhz.fragment;

import app.ui.dialog.BaseFragment;

public class SettingFragment extends BaseFragment
{

}
