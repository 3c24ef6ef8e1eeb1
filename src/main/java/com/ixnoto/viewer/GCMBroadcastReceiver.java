/*
 * Forwards each received push intent to GCMIntentService through WakefulBroadcastReceiver, which
 * keeps the device awake until the service releases the lock.
 */
package com.ixnoto.viewer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and hands each to {@link GCMIntentService}, holding a wake lock until the
 * service calls {@link #completeWakefulIntent(Intent)}.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // setComponent retargets the received intent itself at the service, and
        // startWakefulService stores in it the wake-lock id that completeWakefulIntent needs.
        startWakefulService(context, intent.setComponent(new ComponentName(context, GCMIntentService.class)));
    }
}
