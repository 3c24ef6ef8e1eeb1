/*
 * Receives a content scroll position, the change since the last report, and its ScrollState.
 */
package com.ixnoto.ui;

/** A screen whose app bar follows the scroll of its content (its pages' lists report their scroll here). */
public interface ElevationChangeListener {
    void onScrollChanged(int scrollY, int delta, ScrollState scrollState);
}
