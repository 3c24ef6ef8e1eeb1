/*
 * Abstract FragmentBase subclass shared by the tag classes, forwarding their fragment and string.
 */
package fragmenttags;

import androidx.fragment.app.Fragment;

public abstract class FragmentTagHolder extends FragmentBase {
    public FragmentTagHolder(Fragment fragment, String str) {
        super(fragment, str);
    }
}
