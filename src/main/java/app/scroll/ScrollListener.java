package app.scroll;

import com.ixnoto.components.fragments.ScrollableFragment;

/**
 * Notified with the scroll deltas and the fragment that scrolled.
 */
public interface ScrollListener {
    void onFragmentScrolled(int dx, int dy, ScrollableFragment scrollableFragment);
}
