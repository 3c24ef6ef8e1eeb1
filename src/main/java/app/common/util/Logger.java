/*
 * Sends caught exceptions as non-fatal reports and plain messages as breadcrumbs to Firebase
 * Crashlytics through one shared instance, looking Crashlytics up on every call.
 */
package app.common.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Reports the older screens' caught exceptions and breadcrumbs to the crash reporter. */
public final class Logger {

    public static final Logger instance = new Logger();

    public void log(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
