/*
 * Turns incoming Parse pushes into a single notification under one fixed id, so each push replaces
 * the one before. Each push's uri and alert are stored in static arrays keyed by arrival order.
 * The first push shows its own text and opens its uri. Later pushes show an inbox list of every
 * stored alert and open the notifications screen. The stored state grows until clearNotifications
 * resets it, and because it is static it is lost when the process ends.
 */
package com.ixnoto.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.InboxStyle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.util.SparseArray;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.RootActivity;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends ParsePushBroadcastReceiver {

    public static final int ID_FIVEHUNDRED_PX = 500;
    public static final String PARSE_DATA_KEY = "com.parse.Data";
    /**
     * Also the next free key in both arrays, so the stored keys always run from 0 to count-1.
     */
    private static int mNotificationCount = 0;
    private static SparseArray<Uri> mUriArray = new SparseArray<Uri>();
    private static SparseArray<String> mDescriptionArray = new SparseArray<String>();

    public static void clearNotifications() {
        mNotificationCount = 0;
        mUriArray.clear();
        mDescriptionArray.clear();
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        JSONObject pushData = getDataFromIntent(intent);
        String uriString = (String) getObjectFromData(pushData, "uri");
        // When "uri" is absent, getObjectFromData logs and returns null, and the notification then
        // opens RootActivity with no data.
        Uri uriData = uriString != null ? Uri.parse(uriString) : null;
        String description = (String) getObjectFromData(pushData, "alert");

        // Storing before incrementing puts the first push at key 0 and leaves the count at 1.
        mUriArray.put(mNotificationCount, uriData);
        mDescriptionArray.put(mNotificationCount, description);
        mNotificationCount++;

        InboxStyle inboxStyle = new InboxStyle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent activityIntent = new Intent(context, RootActivity.class);

        // After a clear, the first push takes the single-text branch. The second push raises the
        // count to 2 and switches to an inbox listing both alerts, with plural text built for 2.
        if (mNotificationCount == 1) {
            /** Display one notification **/
            builder.setContentText(description);
            activityIntent.setData(uriData);
        } else {
            /** Display an inbox style notification */
            populateNotification(inboxStyle);
            builder.setStyle(inboxStyle);
            builder.setNumber(mNotificationCount);
            String contentText = context.getResources().getQuantityString(
                R.plurals.new_notifications, mNotificationCount, mNotificationCount);
            builder.setContentText(contentText);
            inboxStyle.setSummaryText(contentText);
            activityIntent.setData(Uri.parse("px://notifications"));
        }

        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setAutoCancel(true);

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
        // and FLAG_IMMUTABLE keeps other apps from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Reusing the same id replaces the earlier notification instead of adding another one.
        notificationManager.notify(ID_FIVEHUNDRED_PX, builder.build());
    }

    /**
     * Adds the stored descriptions to the InboxStyle object to create
     * the Notification style
     *
     * @param inboxStyle  InboxStyle object passed in to be populated
     */
    private static void populateNotification(InboxStyle inboxStyle) {
        // Iterate through the data to show in the notifications
        for (int count = 0; count < mNotificationCount; count++) {
            // Every key below the count was stored in onPushReceive, but a push without "alert"
            // stored null there.
            String name = mDescriptionArray.get(count);
            inboxStyle.addLine(name);
        }
    }

    private Object getObjectFromData(JSONObject data, String key){
        Object object = null;
        try {
            // JSONObject.get throws JSONException for a missing key, and in that case null is
            // returned after logging.
            object = data.get(key);
        } catch (JSONException e) {
            Log.e("PX_ERROR:", "Object is null when extracted from JSON Data");
        }
        return object;
    }

    private JSONObject getDataFromIntent(Intent intent) {
        JSONObject data = null;
        try {
            // Parse stores the push payload as a JSON string under "com.parse.Data". Malformed
            // JSON is logged and yields null.
            data = new JSONObject(intent.getExtras().getString(PARSE_DATA_KEY));
        } catch (JSONException e) {
            Log.e("PX_ERROR:", "Data is null when extracted from intent");
        }
        return data;
    }
}
