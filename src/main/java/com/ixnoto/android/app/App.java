/*
 * Static toast helpers and a lazily created analytics tracker over the app context. Every toast
 * overload ends in the two-argument string version, which posts to the main looper. The
 * resource-id overloads first resolve their text through the stored context.
 */
package com.ixnoto.android.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.AppGlobals;

/**
 * The first app's application globals, which its helpers read the app context from. They serve
 * the running app's context (the application class is {@code ViewerApp}).
 */
public final class App {

    /** The application context; read when the older client's helpers first use this class. */
    public static Context context = AppGlobals.getContext();

    private App() {
    }

    /** Shows the text in a short toast, on the main thread. */
    public static void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void toast(String text, int duration) {
        // Posting lets callers on any thread show a toast. The toast appears once the main thread
        // runs the posted task.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }

    // flogin: the log-in/sign-up page's toasts by string resource, and its analytics tracker

    private static com.google.android.gms.analytics.Tracker sTracker;

    public static void toast(int textId) {
        toast(context.getString(textId));
    }

    public static void toast(int textId, int duration) {
        toast(context.getString(textId), duration);
    }

    /** The app's one Google Analytics tracker. */
    public static synchronized com.google.android.gms.analytics.Tracker getTracker() {
        // Created on the first call under the class lock, then returned unchanged on later calls.
        if (sTracker == null) {
            sTracker = new com.google.android.gms.analytics.Tracker();
        }
        return sTracker;
    }
}
