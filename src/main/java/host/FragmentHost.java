package host;

import androidx.fragment.app.Fragment;

/**
 * An activity that stacks fragments and can tell which one is on top.
 */
public interface FragmentHost {
	Fragment getTopFragment();
}
