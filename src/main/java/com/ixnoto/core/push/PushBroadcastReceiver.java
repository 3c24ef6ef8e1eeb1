/*
 * Receives Parse push broadcasts, decodes their JSON payload into a PushNotification and posts it
 * either as a standalone notification or folded into one grouped summary. Grouped pushes build up
 * in a static list shared across calls, and the summary always reuses notify id 0, so each new
 * grouped push replaces the previous summary and shows the updated count. Tapping or swiping sends
 * a broadcast back to this receiver carrying the URI, category and grouping flag as extras.
 * onPushOpen reads those extras to route to RootActivity and empties the list after a grouped
 * open.
 */
package com.ixnoto.core.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixnoto.network.PushTracker;
import com.ixnoto.network.models.PushNotification;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.RootActivity;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.parse.ParsePushBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushBroadcastReceiver extends ParsePushBroadcastReceiver {
    private static final String classPrefix = PushBroadcastReceiver.class.getName();
    private static final String uriExtra = classPrefix + ".URI";
    private static final String isGroupedExtra = classPrefix + ".IS_GROUPED_NOTIFICATION";
    private static final String categoryExtra = classPrefix + ".NOTIFICATION_CATEGORY";
    public static final String isNotificationExtra = classPrefix + ".IS_NOTIFICATION";

    /**
     * Shared across all receives in the process; it is emptied only by clearPendingNotifications,
     * which a grouped open calls.
     */
    private static List<PushNotification> pendingNotifications = new ArrayList<>();
    // Categories shown as their own notification instead of being grouped
    private static final Set<String> ungroupedCategories =
            new HashSet<>(Arrays.asList("quest", "priority"));

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        PushNotification notification = parseNotification(intent);
        if (!PushNotification.isValid(notification)) {
            return;
        }
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context);

        // Delay is receive time minus payload creation time, both in seconds; a push created at
        // 940 and received at 1000 reports 60.
        int timeReceivedInSeconds = (int) (System.currentTimeMillis() / 1000L);
        long secondsSinceCreation =
                (long) (timeReceivedInSeconds - notification.getPayloadCreationTimestamp());
        PushTracker.trackDeliveryDelay(secondsSinceCreation);

        String notificationUri;
        // Grouped pushes keep id 0 so the summary is replaced in place; standalone pushes get a
        // time-derived id so they stack beside each other.
        int requestCode = 0;
        boolean isGrouped;
        if (shouldGroup(notification)) {
            notificationBuilder.setGroup("group");
            notificationBuilder.setGroupSummary(true);
            pendingNotifications.add(notification);
            int count = pendingNotifications.size();
            notificationBuilder
                    .setContentText(context.getResources().getQuantityString(R.plurals.new_notifications, count, count))
                    .setNumber(count)
                    .setStyle(createInboxStyle(context));

            // With one pending push, opening goes straight to its own URI; from two onward it goes
            // to the notification list URI instead.
            notificationUri = count > 1 ? "px://notifications" : notification.getUri();
            isGrouped = true;
        } else {
            notificationBuilder
                    .setContentText(notification.getDescription());
            notificationUri = notification.getUri();
            requestCode = newRequestCode();
            isGrouped = false;
        }
        PendingIntent openIntent =
                createPendingIntent(context, notificationUri, isGrouped, notification.getCategory(),
                        "com.parse.push.intent.OPEN");
        PendingIntent deleteIntent =
                createPendingIntent(context, notificationUri, isGrouped, notification.getCategory(),
                        "com.parse.push.intent.DELETE");
        notificationBuilder
                .setContentIntent(openIntent)
                .setDeleteIntent(deleteIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The same tag and id pair replaces an existing notification rather than adding another.
        notificationManager.notify("500px", requestCode, notificationBuilder.build());
    }

    @Override
    public void onPushOpen(Context context, Intent intent) {
        PushTracker.trackOpened(intent.getStringExtra(categoryExtra));
        String uri = intent.getStringExtra(uriExtra);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        // The incoming intent is reused, so its extras, including isNotificationExtra, reach
        // RootActivity along with the parsed data URI.
        intent.setClass(context, RootActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean isGrouped = intent.getBooleanExtra(isGroupedExtra, false);
        // After a grouped open the list restarts, so the next grouped push shows a count of 1 and
        // its own URI.
        if (isGrouped) {
            clearPendingNotifications();
        }

        context.startActivity(intent);
    }

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        PushTracker.trackDismissed(intent.getStringExtra(categoryExtra));
    }

    public static void clearPendingNotifications() {
        pendingNotifications.clear();
    }

    private static PushNotification parseNotification(Intent intent) {
        String notificationData = intent.getStringExtra("com.parse.Data");
        // No payload gives null, which onPushReceive then hands to PushNotification.isValid.
        if (notificationData == null) {
            return null;
        }

        GsonBuilder gsonBuilder = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        Gson gson = gsonBuilder.create();

        return gson.fromJson(notificationData, PushNotification.class);
    }

    private static NotificationCompat.Builder createNotificationBuilder(Context context) {
        return new NotificationCompat.Builder(context)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true);
    }

    private static boolean shouldGroup(PushNotification notification) {
        String category = notification.getCategory();
        // A null or unknown category is not in the set, so it is grouped.
        return !ungroupedCategories.contains(category);
    }

    // Lists the descriptions of at most the five most recent notifications, newest first
    private static NotificationCompat.InboxStyle createInboxStyle(Context context) {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        int count = pendingNotifications.size();
        // Keeps at most five lines: with 8 pending, max is 3 and i runs 7 down to 3; with 3
        // pending, max is 0 and all three are listed.
        int max = Math.max(0, count - 5);
        for (int i = count - 1; i >= max; i--) {
            style.addLine(pendingNotifications.get(i).getDescription());
        }
        style.setBigContentTitle(context.getResources().getQuantityString(R.plurals.new_notifications, count, count));
        return style;
    }

    private static int newRequestCode() {
        // The modulo keeps the result a non-negative int; two calls within the same millisecond
        // return the same value.
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    private static PendingIntent createPendingIntent(Context context, String uri, boolean isGrouped,
            String category, String action) {
        Intent clickActionIntent = new Intent(action)
                .putExtra(uriExtra, uri)
                .putExtra(categoryExtra, category)
                .putExtra(isGroupedExtra, isGrouped)
                .putExtra(isNotificationExtra, true)
                .setPackage(com.ixnoto.core.CoreApp.getContext().getPackageName());
        // A new request code per PendingIntent stops FLAG_UPDATE_CURRENT from overwriting the
        // extras held by an earlier notification's intents. The open and delete intents built
        // together stay distinct because their actions differ.
        return PendingIntent.getBroadcast(context, newRequestCode(), clickActionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
