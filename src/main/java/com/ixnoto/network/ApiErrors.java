/*
 * Each check first walks the cause chain to the first Retrofit 1 RetrofitError, so a failure
 * wrapped in other exceptions is still recognised. The status checks go through getStatusCode,
 * which yields -1 when there is no such error or no response, so they answer false for requests
 * that never reached the server. statusCode and isNetworkError are plain aliases of getStatusCode
 * and isConnectionError.
 */
package com.ixnoto.network;

import retrofit.RetrofitError;

/**
 * Tells the older REST client's failures apart (Retrofit 1's errors, as ApiService raises them):
 * the HTTP status of an answered request, a request that got no answer, and a server that answered
 * with a 5xx status. Callers know these under two sets of names.
 */
public final class ApiErrors {

    private ApiErrors() {
    }

    /** The HTTP status of the failed request, or -1 when it got no answer. */
    public static int getStatusCode(Throwable throwable) {
        RetrofitError error = find(throwable);
        return error == null || error.getResponse() == null ? -1 : error.getResponse().getStatus();
    }

    public static int statusCode(Throwable throwable) {
        return getStatusCode(throwable);
    }

    /** The request never got an answer (no connection, a timeout). */
    public static boolean isConnectionError(Throwable throwable) {
        RetrofitError error = find(throwable);
        return error != null && error.getKind() == RetrofitError.Kind.NETWORK;
    }

    public static boolean isNetworkError(Throwable throwable) {
        return isConnectionError(throwable);
    }

    /** The server answered that it can't serve the request now (a 5xx status). */
    public static boolean isServerUnreachable(Throwable throwable) {
        // The -1 returned for an unanswered request keeps this false; a 503 gives true and a 404
        // gives false.
        return getStatusCode(throwable) >= 500;
    }

    /** The request timed out before an answer came. */
    public static boolean isTimeoutError(Throwable throwable) {
        // Walks the whole chain itself instead of using find, so a timeout counts even when no
        // RetrofitError wraps it.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof java.net.SocketTimeoutException) {
                return true;
            }
        }
        return false;
    }

    /** The server has no such resource (a 404). */
    public static boolean isNotFoundError(Throwable throwable) {
        return getStatusCode(throwable) == 404;
    }

    /**
     * Returns the outermost RetrofitError in the chain, or null when the chain has none.
     */
    private static RetrofitError find(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof RetrofitError) {
                return (RetrofitError) cause;
            }
        }
        return null;
    }
}
