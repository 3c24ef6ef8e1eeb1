/*
 * Exposes the application context as a static field, filled from AppGlobals once, when this class
 * is first loaded.
 */
package app.common.util;

import android.content.Context;

import app.core.AppGlobals;

/** The application's context for the older models, taken when they are first used (after the app has started). */
public final class AppContext {

    public static Context context = AppGlobals.getContext();

    private AppContext() {
    }
}
