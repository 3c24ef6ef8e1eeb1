/*
 * Shows the notification switches from an XML preference screen, which saves them in the default
 * shared preferences. The static getNotificationPreferences reads the same keys back as name/value
 * pairs without needing the screen open. A key that was never saved counts as on.
 */
package com.ixnoto.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The first app's push settings: one switch per kind of notification, kept in the default shared
 * preferences under the keys that the push service reads (on unless turned off).
 */
public class NotificationSettingsActivity extends PreferenceActivity {

    /**
     * String resources naming the preference keys; their order is the order of the returned pairs.
     */
    private static final int[] KEYS = {R.string.pref_notifi_like, R.string.pref_notifi_fav,
            R.string.pref_notifi_comment, R.string.pref_notifi_follow, R.string.pref_notifi_popular,
            R.string.pref_notifi_editor, R.string.pref_notifi_upcoming};

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's switches must use the same key strings as KEYS for
        // getNotificationPreferences to see their values.
        addPreferencesFromResource(R.xml.notification_settings);
    }

    /** Each switch's key and its value ("true"/"false"), in a list that the caller may add to. */
    public static List<NameValuePair> getNotificationPreferences() {
        // The application context lets this run from anywhere, without an activity.
        Context context = Application.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        List<NameValuePair> values = new ArrayList<>();
        for (int key : KEYS) {
            String name = context.getString(key);
            // A switch never touched reads as true, giving a pair such as (key, "true").
            values.add(new BasicNameValuePair(name, String.valueOf(preferences.getBoolean(name, true))));
        }
        return values;
    }
}
