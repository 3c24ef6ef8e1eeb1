package com.github.lukaspili.reactivebilling.response;

/** Stand-in for ReactiveBilling's response (see ReactiveBilling): a billing API response code. */
public class Response {

    private final int responseCode;

    public Response(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    /** The user cancelled (the billing API's USER_CANCELED). */
    public boolean isCancelled() {
        return responseCode == 1;
    }
}
