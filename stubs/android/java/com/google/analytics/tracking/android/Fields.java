/*
 * Stand-in for Google Analytics v3's Fields (libGoogleAnalyticsServices, not served): the parameter
 * names of a hit. Only the members that the app calls.
 */
package com.google.analytics.tracking.android;

public class Fields {
    public static String customDimension(int index) {
        return "&cd" + index;
    }
}
