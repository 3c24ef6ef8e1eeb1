/*
 * Ties push delivery to the signed-in user through the Parse installation record. Subscribing
 * stores the user's id and sets the channel list to just "missions". Unsubscribing replaces the
 * channels with an empty list. Each change is saved in the background, and clearNotifications
 * resets the counters that PushBroadcastReceiver keeps.
 */
package com.ixnoto.utils;

import com.ixnoto.models.User;
import com.parse.ParseInstallation;

import java.util.ArrayList;

public class NotificationManager {

    /*
     * Reset the stored push notification state
     */
    public static void clearNotifications() {
        PushBroadcastReceiver.clearNotifications();
    }

    public static void subscribeCurrentUserForNotifications() {
        ParseInstallation.getCurrentInstallation()
            .put("user_id", User.getCurrentUser().getId());
        ParseInstallation.getCurrentInstallation().put(
            "channels",
            new ArrayList<String>() {{
                    add("missions");
                }});
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    public static void unSubscribeCurrentUserFromNotifications(){
        ParseInstallation.getCurrentInstallation()
            .put("channels",
                new ArrayList<String>() {
                });
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

}
