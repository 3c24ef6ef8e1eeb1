/*
 * Stand-in for Fabric Crashlytics' static Crashlytics class (com.crashlytics.sdk.android, not
 * served). Its reports are handed on to Firebase Crashlytics, the served library that does that
 * work. Only the members that the app calls.
 */
package com.crashlytics.android;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {

    private Crashlytics() {
    }

    /**
     * Fabric's start-up call. Firebase Crashlytics sets itself up when the app starts; this makes
     * sure that it is.
     */
    public static void start(Context context) {
        // The context is not used, unlike Fabric's start, which set up crash reporting with it.
        FirebaseCrashlytics.getInstance();
    }

    /** Adds a line to the log that goes with the next crash report. */
    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /** Records a caught exception as a non-fatal report. */
    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
