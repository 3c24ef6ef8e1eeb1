/*
 * Static helpers over the app-wide context: a toast that can be requested from any thread, and one
 * lazily built image loader shared by every caller. The class cannot be instantiated, and its only
 * state is the single loader field.
 */
package com.ixnoto.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import app.core.AppGlobals;

/**
 * The older client's application globals: its views, tasks and settings read the app context,
 * the shared preferences file and the image loader through these static members. They serve the
 * running app's context (the application class is {@code ViewerApp}).
 */
public final class Application {

    /** Verbose logging of the older client; off, as in a release build. */
    public static final boolean DEBUG = false;

    /** The preferences file that the older client's settings and credentials are kept in. */
    public static final String SHARED_PREFERENCES_FILE_NAME = "ixnoto_preferences";

    /** The app's version code (the manifest sets none: the first). */
    public static final int APPLICATION_VERSION_CODE = 1;

    /**
     * Built once by getPicasso and then reused. The lock on that method keeps two threads from
     * each building their own loader.
     */
    private static Picasso sPicasso;

    private Application() {
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }

    /** Shows the message as a toast, on the main thread whichever thread asks. */
    public static void toast(final int resId, final int duration) {
        // A new handler on the main looper posts the toast, so a call from a worker thread never
        // touches the UI off the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), resId, duration).show();
            }
        });
    }

    /** One image loader for the older client's views, built on the first call. */
    public static synchronized Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            // The application context is used so that the shared loader never keeps a caller's
            // activity alive.
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }
}
