/*
 * Stand-in for the Facebook SDK 3's error of a failed request or sign-in
 * (com.facebook.android.FacebookError). Compiled with the app.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
