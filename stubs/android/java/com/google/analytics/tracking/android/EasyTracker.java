/*
 * Stand-in for Google Analytics v3's EasyTracker (libGoogleAnalyticsServices, not served). The
 * analytics service is not rebuilt: the tracker keeps the fields that are set on it and hands no hit
 * anywhere. Only the members that the app calls.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    /**
     * Drops the hit, unlike the library's tracker, which sends it to Google Analytics.
     */
    public void send(Map<String, String> params) {}
}
