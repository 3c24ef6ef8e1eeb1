/*
 * Holds the single Facebook session object and starts sign-in on it. Every outcome of the
 * authorize dialog is passed on to SessionEvents, which fans it out to its listeners.
 */
package com.ixnoto.android.social.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * The app's one Facebook session; signing in tells the SessionEvents listeners how it ended.
 */
public enum FacebookConnector {
    /**
     * The enum's single constant makes this the only session in the process.
     */
    INSTANCE;

    private final Facebook mFacebook = new Facebook();

    public Facebook getFacebookSession() {
        return mFacebook;
    }

    public void login(Activity activity) {
        // Asks for the "email" permission; the activity must be the one driving the dialog.
        mFacebook.authorize(activity, new String[] {"email"}, new Facebook.DialogListener() {
            @Override
            public void onComplete(Bundle values) {
                SessionEvents.onLoginSuccess();
            }

            @Override
            public void onFacebookError(FacebookError e) {
                SessionEvents.onLoginError(e.getMessage());
            }

            @Override
            public void onCancel() {
                // A cancelled dialog is reported as a failure with the message "cancelled";
                // listeners cannot tell it apart from other errors except by that text.
                SessionEvents.onLoginError("cancelled");
            }
        });
    }
}
