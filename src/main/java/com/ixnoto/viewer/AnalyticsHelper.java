/*
 * Sends screen views and events to Google Analytics through EasyTracker. Every public method first
 * calls getTracker, so each hit carries the same custom dimension. The dimension index is read
 * once from resources and kept in a static field shared by all callers. Each method resolves its
 * string resources, sets the screen-name field and sends one hit built by MapBuilder. In debug
 * builds it logs whether a tracker was available, and a null context makes every method do
 * nothing.
 */
package com.ixnoto.viewer;

import android.content.Context;
import android.util.Log;

import com.ixnoto.android.Application;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class AnalyticsHelper {
    /**
     * Custom-dimension index, loaded lazily; 0 means not yet read, so a resource value of 0 would
     * be read again on every call.
     */
    private static int dimensionIndexDistributionChannel;

    public static EasyTracker getTracker(Context context) {
        if (dimensionIndexDistributionChannel == 0) {
            dimensionIndexDistributionChannel = context.getResources().
                    getInteger(R.integer.dimension_index_distribution_channel);
        }
        EasyTracker easyTracker = EasyTracker.getInstance(context);
        if (easyTracker != null) {
            // Sets a fixed distribution-channel value on the tracker each time it is fetched, so
            // hits sent by any method below carry it.
            easyTracker.set(Fields.customDimension(dimensionIndexDistributionChannel), "wandoujia");
        }
        return easyTracker;
    }

    public static void trackScreen(Context context, int screenNameId) {
        if (context != null) {
            EasyTracker tracker = getTracker(context);
            // Resolved before the tracker check, so an invalid resource id throws even when no
            // tracker is returned.
            String screenName = context.getString(screenNameId);
            if (tracker != null) {
                // "&cd" is the screen-name parameter; a value set on the tracker applies to this
                // hit and to later hits until it is set again.
                tracker.set("&cd", screenName);
                tracker.send(MapBuilder.createAppView().build());
                if (Application.DEBUG)
                    Log.d("GA_TRACK", screenName +", success");
            } else {
                if (Application.DEBUG)
                    Log.d("GA_TRACK", screenName +", failed");
            }
        }
    }

    public static void trackScreen(Context context, String screenName) {
        if (context != null) {
            EasyTracker tracker = getTracker(context);
            if (tracker != null) {
                tracker.set("&cd", screenName);
                tracker.send(MapBuilder.createAppView().build());
                if (Application.DEBUG)
                    Log.d("GA_TRACK", screenName +", success");
            } else {
                if (Application.DEBUG)
                    Log.d("GA_TRACK", screenName +", failed");
            }
        }
    }

    public static void trackEvent(Context context, int eventCategoryId,
                                  int actionId, int labelId) {
        if (context != null) {
            EasyTracker tracker = getTracker(context);
            String eventCategory = context.getString(eventCategoryId);
            String action = context.getString(actionId);
            String label = context.getString(labelId);
            if (tracker != null) {
                // Events are attributed to a fixed screen name rather than the caller's current
                // screen, and the event value is left null.
                tracker.set("&cd", "User Profile");
                tracker.send(MapBuilder.createEvent(eventCategory, action, label, null).build());
                if (Application.DEBUG)
                    Log.d("GA_TRACK", label +", success");
            } else {
                if (Application.DEBUG)
                    Log.d("GA_TRACK", label +", failed");
            }
        }
    }

    public static void trackWearable(Context context, int actionId, String label) {
        if (context != null) {
            EasyTracker tracker = getTracker(context);
            if (tracker != null) {
                // The category comes from a fixed resource; the caller chooses only the action by
                // resource id, and the label is passed through as given.
                String eventCategory = context.getString(R.string.wearable_event_category);
                String action = context.getString(actionId);
                tracker.set("&cd", "Wearable Photos Service");
                tracker.send(MapBuilder.createEvent(eventCategory, action, label, null).build());
                if (Application.DEBUG)
                    Log.d("GA_TRACK", label +", success");
            } else {
                if (Application.DEBUG)
                    Log.d("GA_TRACK", label +", failed");
            }
        }
    }
}
