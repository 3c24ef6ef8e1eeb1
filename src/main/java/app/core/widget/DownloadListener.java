/*
 * Two callbacks, start and finish, with no arguments and no result.
 */
package app.core.widget;

/** Hears a list's offline downloads start and finish. */
public interface DownloadListener {
    void onDownloadStarted();

    void onDownloadFinished();
}
