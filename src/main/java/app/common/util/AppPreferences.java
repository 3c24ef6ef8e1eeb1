/*
 * Shares one instance whose preferences field is taken from the session store once, when that
 * instance is created on first use of the class, and is not read again afterwards.
 */
package app.common.util;

import android.content.SharedPreferences;

import app.core.UserSessionStore;

/** The signed-in user's preferences (those the session store keeps), for the older models. */
public final class AppPreferences {

    private static final AppPreferences INSTANCE = new AppPreferences();

    public final SharedPreferences preferences = UserSessionStore.getInstance().getPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }
}
