/*
 * isConnected reads the active network through the app context. The static getStatusCode maps an
 * error to its HTTP status. Retrofit's HttpException and the nested HttpStatusException both carry
 * a code; anything else, including null, gives 0.
 */
package lib.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppGlobals;
import retrofit2.HttpException;

/** The device's connection, and the HTTP status of a failed call. */
public class NetworkUtils {

    /** True when the device has a connected network. */
    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The HTTP status of a call's error; 0 when it failed without an answer. */
    public static int getStatusCode(Throwable error) {
        if (error instanceof HttpException) {
            return ((HttpException) error).code();
        }
        if (error instanceof HttpStatusException) {
            return ((HttpStatusException) error).code;
        }
        return 0;
    }

    /** A call that the server answered with an error status. */
    public static class HttpStatusException extends java.io.IOException {
        public final int code;

        public HttpStatusException(int code, String message) {
            // For code 404 and message Not Found, the text reads HTTP 404 Not Found.
            super("HTTP " + code + " " + message);
            this.code = code;
        }
    }
}
