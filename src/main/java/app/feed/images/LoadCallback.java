package app.feed.images;

/**
 * Load outcome with no detail; onError carries no message.
 */
public interface LoadCallback {
    void onError();

    void onSuccess();

    /** The request ended, either way (after onSuccess or onError). */
    default void onTerminate() {
    }
}
