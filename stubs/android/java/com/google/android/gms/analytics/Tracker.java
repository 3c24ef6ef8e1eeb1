/*
 * Stand-in for Google Analytics v3's Tracker (com.google.android.gms:play-services-analytics v3 is not served here):
 * only the members the app calls. It sends no hit anywhere and records nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * setScreenName stores nothing here, whereas the library's tracker keeps the name for later hits.
 */
public class Tracker {

    /** The screen name that later hits would carry. */
    public void setScreenName(String screenName) {
    }

    /** Sends nothing: there is no analytics service here. */
    public void send(Map<String, String> hit) {
    }
}
