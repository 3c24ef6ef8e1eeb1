/*
 * A callback pair for a feed's first page; FeedPagination delivers onLoadingFinished on the main
 * thread.
 */
package app.core.ui;

import java.util.List;

/** Told when a feed's first page starts loading and when it has loaded. */
public interface LoadingListener {
    void onLoadingStarted();

    void onLoadingFinished(List<?> items);
}
