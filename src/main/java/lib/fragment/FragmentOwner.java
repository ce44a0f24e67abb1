package lib.fragment;

/**
 * Marks the app's fragments (BaseFragment); it asks nothing of them.
 */
public interface FragmentOwner {
}
