/*
 * Decides from a throwable and its causes whether a failure is a network or server error.
 */
package common.core.utils;

import java.io.IOException;

import retrofit.RetrofitError;

/** Tells the failures that a screen shows the user (the server or the connection failed) from others. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static boolean isDisplayableError(Throwable e) {
        // The cause chain is walked recursively, so a RuntimeException wrapping an IOException
        // returns true; the chain stops at a null cause or a self-referencing cause.
        return e instanceof RetrofitError || e instanceof IOException
                || (e != null && e.getCause() != null && e.getCause() != e && isDisplayableError(e.getCause()));
    }
}
