/*
 * Stand-in for the first app's Google sign-in helper (a sign-in service, which can't be reached here): the page's
 * request of an access token for the Google account. It never signs in: the request fails, and the page's error path
 * runs.
 */
package com.ixnoto.android.oauth;

import rx.Observable;

public class GoogleAuthHelper {

    /** An access token for the Google account of the email: an error, since Google is not reached here. */
    public static Observable<String> requestAccessToken(String email) {
        return Observable.error(new IllegalStateException("Google can't be reached here"));
    }
}
