/*
 * Classifies request errors by type alone, and the two checks are independent, so a
 * SocketTimeoutException counts as both a network error and a timeout.
 */
package com.ixnoto.errors;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import lib.common.util.NetworkUtils;

/** What kind of failure a request's error is. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** A failure of the connection (no network, host not reached), not an answer of the server. */
    public static boolean isNetworkError(Throwable error) {
        // An HttpStatusException is never a network error here, whatever its superclass.
        return error instanceof IOException && !(error instanceof NetworkUtils.HttpStatusException);
    }

    public static boolean isTimeoutError(Throwable error) {
        return error instanceof SocketTimeoutException || error instanceof InterruptedIOException;
    }
}
