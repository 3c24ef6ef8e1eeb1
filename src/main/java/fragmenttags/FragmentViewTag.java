/*
 * Final FragmentTagHolder subclass that only forwards its fragment and string upward.
 */
package fragmenttags;

import androidx.fragment.app.Fragment;

public final class FragmentViewTag extends FragmentTagHolder {
    public FragmentViewTag(Fragment fragment, String str) {
        super(fragment, str);
    }
}
