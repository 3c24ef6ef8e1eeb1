/*
 * Drives the push receiver by calling onReceive directly with a broadcast intent that carries a
 * JSON payload. It then reads back the one notification posted under the receiver's fixed id,
 * through Robolectric's notification manager shadow. push builds and delivers the payload, and
 * opened unwraps the notification's content PendingIntent to see which screen and URI a tap would
 * open. The fold count lasts from one new receiver instance to the next and is reset only by the
 * static clearNotifications. So each test clears first; otherwise an earlier test's pushes would
 * make its first push show as a count.
 */
package com.ixnoto.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnoto.viewer.RootActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older client's Parse push receiver, as the manifest declares it: one push shows its own
 * text and opens its link in the root screen; further pushes fold into one "n new notifications"
 * entry that opens the notifications; clearing starts the count again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushBroadcastReceiverTest.TestApp.class)
public class PushBroadcastReceiverTest {

    /** A bare application that only sets the app context. */
    public static final class TestApp extends app.core.BaseApplication {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private Notification push(String alert, String uri) throws Exception {
        Intent intent = new Intent("com.parse.push.intent.RECEIVE");
        // JSONObject.put with a null value removes the key, so the linkless push in the second
        // test sends a payload with no uri field at all rather than a null one.
        intent.putExtra(PushBroadcastReceiver.PARSE_DATA_KEY,
                new JSONObject().put("alert", alert).put("uri", uri).toString());
        new PushBroadcastReceiver().onReceive(context, intent);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push is posted under this one id, so a later push replaces the earlier
        // notification and this returns the newest.
        return shadowOf(manager).getNotification(PushBroadcastReceiver.ID_FIVEHUNDRED_PX);
    }

    private static Intent opened(Notification notification) {
        // getSavedIntent exposes the Intent that the PendingIntent wraps, so the target component
        // and data can be checked without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushesShowAloneThenFoldIntoACountUntilCleared() throws Exception {
        PushBroadcastReceiver.clearNotifications();

        Notification first = push("Anna liked your photo", "px://photos/7");
        assertEquals("Anna liked your photo",
                first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Viewer", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(RootActivity.class.getName(), opened(first).getComponent().getClassName());
        assertEquals(Uri.parse("px://photos/7"), opened(first).getData());

        // A second push before any clear: the text turns into the count, 2, and the link goes to
        // the notifications list instead of this push's own uri.
        Notification second = push("Ben follows you", "px://users/9");
        assertEquals("2 new notifications",
                second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Uri.parse("px://notifications"), opened(second).getData());

        PushBroadcastReceiver.clearNotifications();
        Notification third = push("Cleo commented", "px://photos/8");
        assertEquals("Cleo commented",
                third.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Uri.parse("px://photos/8"), opened(third).getData());
    }

    // a push without a link still shows its text and opens the root screen
    @Test
    public void aPushWithoutALinkStillShowsItsText() throws Exception {
        PushBroadcastReceiver.clearNotifications();

        Notification notification = push("Your photo is popular", null);
        assertEquals("Your photo is popular",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(RootActivity.class.getName(), opened(notification).getComponent().getClassName());
    }
}
