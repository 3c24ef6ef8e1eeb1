/*
 * Reports a request's outcome and passes an error message on failure.
 */
package app.feed.images;

public interface ResultCallback {
    void onError(String error);

    void onSuccess();
}
