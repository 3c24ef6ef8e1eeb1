/*
 * Turns a kind string into an activity intent and hands it to the listener instead of starting it,
 * so the caller decides how it is launched. Only the kind "upload" builds an intent. Any other
 * kind, null included, does nothing, because equals is called on the constant.
 */
package com.ixnoto.core.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.intents.ActivityIntentFactory;

import com.ixnoto.core.rest.RestManager;

/**
 * Opens the screen that a push or a page names by its kind, handing the built intent to the
 * caller's listener (the stats page's web view hands its upload links here).
 */
public class PushIntentHandler {

    public static final String UPLOAD_INTENT = "upload";

    public interface IntentListener {
        void startActivityForIntent(Intent intent);
    }

    private final Context context;
    private final IntentListener listener;

    public PushIntentHandler(Context context, IntentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handle(String kind) {
        if (UPLOAD_INTENT.equals(kind)) {
            // As the /upload deep link does (DeepLinkRouter): the main screen, with the upload URL
            // as its data.
            Intent intent = ActivityIntentFactory.createIntent(0, context, null);
            // SINGLE_TOP with CLEAR_TOP brings back a running instance of the target screen by
            // clearing what is above it, rather than stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The data is the REST base URL with "/" and the kind appended, so the screen receives
            // the same path as the upload deep link.
            intent.setData(Uri.parse(RestManager.getInstance(context).getBaseURL() + "/" + kind));
            listener.startActivityForIntent(intent);
        }
    }
}
