/*
 * Reloads a page on request and runs the given callback once that reload has ended.
 */
package com.ixnoto.ui;

/** A page that reloads its content when asked, and says when the reload has ended. */
public interface Refreshable {
    void refresh(Runnable onRefreshed);
}
