/*
 * Carries an HTTP status alongside the usual message and cause; XAuth500pxTask reads the status to
 * tell a 400 refusal of the form from other failures.
 */
package com.ixnoto.api;

/**
 * A request of the first client that the API refused or could not send: the HTTP status (0 when
 * no answer came) and the server's error message.
 */
public class FiveHundredException extends Exception {
    private final int mStatusCode;

    public FiveHundredException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public FiveHundredException(Throwable cause) {
        super(cause);
        // 0 marks a failure with no HTTP answer, such as an IOException.
        mStatusCode = 0;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
