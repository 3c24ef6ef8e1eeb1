/*
 * A static list of sign-in listeners, told in turn by FacebookConnector how a sign-in ended.
 */
package com.ixnoto.android.social.facebook;

import java.util.ArrayList;
import java.util.List;

/** Tells the screens that listen how a Facebook sign-in ended. */
public final class SessionEvents {

    /** Told when a Facebook sign-in succeeded or failed. */
    public interface AuthListener {
        void onAuthSucceed();

        void onAuthFail(String error);
    }

    /**
     * Static, so listeners stay until removed; the same listener added twice is told twice.
     */
    private static final List<AuthListener> sAuthListeners = new ArrayList<AuthListener>();

    private SessionEvents() {
    }

    public static void addAuthListener(AuthListener listener) {
        sAuthListeners.add(listener);
    }

    public static void removeAuthListener(AuthListener listener) {
        sAuthListeners.remove(listener);
    }

    static void onLoginSuccess() {
        // The loop runs over a copy, so a listener may remove itself while being told without
        // breaking the loop.
        for (AuthListener listener : new ArrayList<AuthListener>(sAuthListeners)) {
            listener.onAuthSucceed();
        }
    }

    static void onLoginError(String error) {
        for (AuthListener listener : new ArrayList<AuthListener>(sAuthListeners)) {
            listener.onAuthFail(error);
        }
    }
}
