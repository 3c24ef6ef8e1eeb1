/*
 * Per-device feature switches, each read from the feature_toggles preferences under its constant's
 * name.
 */
package com.ixnoto.viewer.main;

import android.content.Context;

import app.core.AppGlobals;

/** Features that can be switched on for this device (device prefs "feature_toggles"); each is off until switched on. */
public enum FeatureToggles {
    /** Taps on the older feed's photo cards are tracked as ad clicks. */
    PhotoClickTracking;

    public boolean isEnabled() {
        // Read on each call, so a change applies without a restart. Renaming a constant loses its
        // stored value.
        return AppGlobals.getContext().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE).getBoolean(name(), false);
    }
}
