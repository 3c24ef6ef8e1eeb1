package app.scroll;

import com.ixnoto.components.fragments.ScrollableFragment;

/**
 * Notified with the scroll offset and delta and the fragment that scrolled, if any.
 */
public interface ScrollListener {
    void onScrolled(int offset, int dy, ScrollableFragment scrollableFragment);
}
