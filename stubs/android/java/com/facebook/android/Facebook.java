/*
 * Stand-in for the Facebook SDK 3's old session object (com.facebook.android.Facebook), as far as
 * the first app calls it. Facebook can't be reached here: the session never holds a token (not
 * valid), and signing in answers with a FacebookError. Compiled with the app.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

    /** Told how a sign-in ended. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onCancel();
    }

    private String mAccessToken;

    public boolean isSessionValid() {
        return mAccessToken != null;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** Signing in to Facebook is not available here: the listener gets an error. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        // Called at once on the caller's thread with no login dialog, which the SDK's authorize
        // shows.
        listener.onFacebookError(new FacebookError("Facebook sign-in is not available"));
    }
}
