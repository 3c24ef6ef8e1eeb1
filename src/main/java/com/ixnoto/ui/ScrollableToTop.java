/*
 * Lets a caller send a screen's list back to its first item without reaching into the list itself.
 */
package com.ixnoto.ui;

/** A screen whose list can be scrolled back to its first item. */
public interface ScrollableToTop {
    void scrollToTop();
}
