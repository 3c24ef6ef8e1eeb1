/*
 * Broadcasts changes in notification state under one action string. EXTRA_MESSAGE carries the text
 * "true" when a notification arrives, with the running total under NOTI_COUNT, and "false" with no
 * count when notifications are cleared, so receivers must compare strings rather than read a
 * boolean.
 */
package com.ixnoto.viewer;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities {

    public static final String EXTRA_MESSAGE = "message";

    
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.ixnoto.viewer.DISPLAY_MESSAGE";
    public static final String NOTI_COUNT = "count";
    
    public static void receivedNotification(Context context, int count) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, "true");
        intent.putExtra(NOTI_COUNT, count);
        context.sendBroadcast(intent);
    }
    
    public static void clearedNotification(Context context) {
    	Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, "false");
        context.sendBroadcast(intent);
    }
}
