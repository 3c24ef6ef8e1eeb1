package app.scroll;

/**
 * Download signals; MenuIconController counts begin and end calls to track overlapping downloads.
 * The screens name the same signals onDownloadQueued, onDownloadFinished (or onComplete) and
 * onDownloadsAvailable; each name calls its pair unless overridden.
 */
public interface DownloadEventListener {
    default void reset() {
        onDownloadsAvailable();
    }

    default void end() {
        onDownloadFinished();
    }

    default void begin() {
        onDownloadQueued();
    }

    default void onDownloadsAvailable() {
        reset();
    }

    default void onDownloadFinished() {
        end();
    }

    default void onDownloadQueued() {
        begin();
    }

    default void onComplete() {
        end();
    }
}
