/*
 * An eagerly created singleton that reads the filters from the user_settings preferences file on
 * every call, so nothing is cached. AppContext.context must be set before the first call.
 */
package app.shared.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

import app.common.util.AppContext;

/** The user's settings of the older screens: the content filters (the photo categories to leave out). */
public final class UserSettings {

    private static final UserSettings INSTANCE = new UserSettings();

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    public Set<String> getContentFilters() {
        SharedPreferences preferences = AppContext.context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // Returns an empty set when nothing is stored. Callers must not modify the result:
        // Collections.emptySet is immutable, and SharedPreferences returns its internal set.
        return preferences.getStringSet("content_filters", Collections.emptySet());
    }
}
