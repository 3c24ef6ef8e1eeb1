/*
 * Turns a Braze notification-opened broadcast into a launch of RootActivity inside this app,
 * passing the tapped link and marking the launch as a Braze push that is not a messenger message.
 * Any other broadcast action is ignored.
 */
package com.ixnoto.core.push;

import app.core.BaseApplication;
import app.core.AppGlobals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braze.support.BrazeLogger;
import com.ixnoto.viewer.RootActivity;
import com.google.gson.Gson;

import app.notification.BrazeNotificationHelper;

public class BrazeDeepLinkBroadcastReceiver extends BroadcastReceiver {
    static {
        BrazeLogger.getBrazeLogTag(BrazeDeepLinkBroadcastReceiver.class);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the opened action is handled; other Braze broadcasts reach this receiver without
        // effect.
        if ("com.braze.push.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String url = intent.getStringExtra("uri");
            Gson gson = BrazeNotificationHelper.GSON;
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP with
            // SINGLE_TOP reuses a running RootActivity instead of stacking a new one.
            Intent launchIntent = new Intent(context, RootActivity.class)
                    .putExtra(BrazeNotificationHelper.EXTRA_URI, url)
                    .putExtra(BrazeNotificationHelper.EXTRA_CATEGORY, "braze")
                    .putExtra(BrazeNotificationHelper.EXTRA_IS_MESSENGER, false)
                    .putExtra(BrazeNotificationHelper.EXTRA_FROM_PUSH, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Context appContext = BaseApplication.appContext;
            // Restricting the intent to this app's package keeps another app from resolving it.
            Intent packagedIntent = launchIntent.setPackage(AppGlobals.getContext().getPackageName());
            // Without a link the data stays unset, while the uri extra is still put as null.
            if (url != null) {
                packagedIntent.setData(Uri.parse(url));
            }
            context.startActivity(packagedIntent);
        }
    }
}
