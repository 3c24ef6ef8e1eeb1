/*
 * A lazily created singleton over the private shared preferences file named "preferences", opened
 * with the context from AppContext.
 */
package com.ixnoto.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppContext;

/** The V2 screens' stored preferences. */
public final class PreferenceUtil {

    private static PreferenceUtil instance;

    public final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance() {
        // The synchronized method keeps two threads from each creating an instance.
        if (instance == null) instance = new PreferenceUtil(AppContext.context);
        return instance;
    }

    /** How many times the user turned down the location settings' prompt. */
    public void setLocationPromptCancelCount(int count) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        preferences.edit().putInt("locationPromptCancelCount", count).apply();
    }
}
