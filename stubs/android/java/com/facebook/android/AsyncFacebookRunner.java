/*
 * Stand-in for the Facebook SDK 3's background Graph API requests (com.facebook.android.
 * AsyncFacebookRunner), as far as the first app calls it. Facebook can't be reached here: a request
 * made without a valid session ends in a FacebookError, on a background thread as the SDK's does.
 * Compiled with the app.
 */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

    /** Told how a request ended. */
    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    private final Facebook mFacebook;

    public AsyncFacebookRunner(Facebook facebook) {
        mFacebook = facebook;
    }

    public void request(final String graphPath, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent: a valid session gets an IOException, where the SDK makes the
                // Graph request over HTTP.
                if (mFacebook.isSessionValid()) {
                    listener.onIOException(new IOException("Facebook can't be reached: " + graphPath), null);
                } else {
                    listener.onFacebookError(new FacebookError("Not signed in to Facebook"), null);
                }
            }
        }).start();
    }
}
