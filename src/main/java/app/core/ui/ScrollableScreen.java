/*
 * Marks a screen that can scroll to its top; it only re-declares ScrollToTop's single method.
 */
package app.core.ui;

import app.scroll.ScrollToTop;

/** A screen that scrolls back to its top (MainActivity calls it through ScrollToTop when its tab is tapped again). */
public interface ScrollableScreen extends ScrollToTop {
    @Override
    void scrollToTop();
}
