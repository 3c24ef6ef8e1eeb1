package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixnoto.android.notifications.NotificationsActivity;
import com.ixnoto.managers.CredentialsManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The older GCM push: the device's registration with the server (stub backend), and a pushed like that the
 * receiver hands to the service, which shows it in the one summary notification that opens the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPushTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void registersAndShowsAPushedLike() {
        Application app = RuntimeEnvironment.getApplication();
        CredentialsManager.setTokenAndSecret500px("token-1", "secret-1");

        assertTrue(ServerUtilities.register(app, "device-1"));
        assertTrue(backend.store().devices.contains("device-1"));

        // GCM delivers the push to the manifest's receiver, which starts the service
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("action", "1").putExtra("photo_id", "105")
                .putExtra("photo_name", "Window light").putExtra("actor_id", "3");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(GCMBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new GCMBroadcastReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getNotification(500);
        assertEquals(app.getString(R.string.notification_item_title, 1),
                String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        CharSequence[] lines = shown.extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES);
        assertEquals("1 person liked Window light", lines[0].toString());
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, told.getAction());
        assertEquals(1, told.getIntExtra(CommonUtilities.NOTI_COUNT, 0));
    }
}
