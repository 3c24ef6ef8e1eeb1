/*
 * Stand-in for the first app's Facebook sign-in helper (a sign-in service, which can't be reached here): the page's
 * call for the Facebook account's email. It never signs in: the request fails, and the page's error path runs.
 */
package com.ixnoto.android.oauth;

import com.facebook.AccessToken;

import rx.Observable;

public class FacebookAuthHelper {

    /** The email of the Facebook account of the token: an error, since Facebook is not reached here. */
    public static Observable<String> emailRequest(AccessToken accessToken) {
        return Observable.error(new IllegalStateException("Facebook can't be reached here"));
    }
}
