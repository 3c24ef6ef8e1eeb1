/*
 * Each test drives real app components against the stub backend, then checks both what Android
 * shows and what the backend store recorded. The push test does not rely on broadcast delivery. It
 * confirms that the manifest routes the push action to the receiver, calls onReceive itself, and
 * takes the service intent from the application shadow. It then runs the service on the test
 * thread with handleIntent. The release test builds the form from the intent the releases screen
 * started and walks both pages. It injects the signature result, waits for the form to finish, and
 * passes the form's result back to the releases screen.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.ixnoto.android.notifications.NotificationsActivity;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.pod.PodActivity;
import com.ixnoto.viewer.pod.releases.CreateReleaseFragment;
import com.ixnoto.viewer.pod.releases.SignatureFragment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The older single screens of the upload part against the stub backend: the GCM push (the device's registration, and a
 * pushed like that the receiver hands to the service, which shows it in the one summary notification that opens the
 * notifications), and the releases screen's release form (a release filled in, signed and sent comes back to the
 * releases screen's list).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderUploadTest {

    /**
     * JUnit sets this stub backend up around each test method, before the body uses it.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void registersAndShowsAPushedLike() {
        Application app = RuntimeEnvironment.getApplication();
        // The credentials are stored directly; this test never signs a user in through the
        // backend.
        CredentialsManager.setTokenAndSecret500px("token-1", "secret-1");

        // register reports success with true, and afterwards the backend store must hold the same
        // device id.
        assertTrue(ServerUtilities.register(app, "device-1"));
        assertTrue(backend.store().devices.contains("device-1"));

        // GCM delivers the push to the manifest's receiver, which starts the service
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("action", "1").putExtra("photo_id", "105")
                .putExtra("photo_name", "Window light").putExtra("actor_id", "3");
        // Resolving receivers for the action proves the manifest declares the receiver. The test
        // then calls onReceive on a new instance itself.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(GCMBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new GCMBroadcastReceiver().onReceive(app, push);
        // The receiver hands off by starting the service. The application shadow only records that
        // intent and does not run the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread, so the
        // notification already exists when the next lines read it.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The summary notification is looked up by its id, 500, and the test fails with a null
        // pointer if it was never posted.
        android.app.Notification shown = shadowOf(manager).getNotification(500);
        // The title resource is formatted with the item count, which is 1 for the single pushed
        // like.
        assertEquals(app.getString(R.string.notification_item_title, 1),
                String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        CharSequence[] lines = shown.extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES);
        assertEquals("1 person liked Window light", lines[0].toString());
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Takes the most recent broadcast sent. It must carry the display-message action and a
        // count of 1, matching the single notification item.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, told.getAction());
        assertEquals(1, told.getIntExtra(CommonUtilities.NOTI_COUNT, 0));
    }

    @Test
    public void aSignedReleaseIsSentAndListed() {
        // User 1 owns the releases screen, and the posted release is checked against the backend
        // store below.
        StartRunner.signIn(backend, "1");
        PodActivity pod = Robolectric.buildActivity(PodActivity.class).setup().get();
        // The floating button starts the form for a result. The shadow records that intent so the
        // test can build the form activity from it.
        pod.findViewById(R.id.fab).performClick();
        Intent formIntent = shadowOf(pod).getNextStartedActivityForResult().intent;
        HeadlessFragmentStackActivity form = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, formIntent)
                .setup().get();
        // The form activity hosts a single fragment, the release form, at index 0.
        CreateReleaseFragment release = (CreateReleaseFragment) form.getSupportFragmentManager().getFragments().get(0);
        // In the switcher, child 0 is the location page and child 1 is the model page.
        // getDisplayedChild tells the test which page is shown.
        ViewSwitcher pages = form.findViewById(R.id.view_switcher);

        // the location is required: continue keeps the first page and marks the field
        text(form, R.id.input_photographer_name, "Mira Okafor");
        // With only the photographer's name filled in, continue stays on page 0 and sets an error
        // on the empty location field.
        click(form, R.id.button_continue);
        assertEquals(0, pages.getDisplayedChild());
        assertNotNull(((EditText) form.findViewById(R.id.input_location)).getError());

        text(form, R.id.input_location, "Lisbon");
        click(form, R.id.button_continue);
        assertEquals(1, pages.getDisplayedChild());
        text(form, R.id.input_name, "Ada Model");
        text(form, R.id.date_of_birth, "1 Jan 2000");
        text(form, R.id.input_street, "1 Rua Nova");
        text(form, R.id.input_city, "Lisbon");
        text(form, R.id.input_country, "Portugal");
        text(form, R.id.input_phone, "555 0100");
        text(form, R.id.input_email, "ada@example.com");
        // the signature screen hands back its PNG
        Bitmap signature = Bitmap.createBitmap(160, 72, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        signature.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Delivers the PNG bytes straight to the fragment as if the signature screen had returned
        // them, so that screen is never opened.
        release.onActivityResult(42, Activity.RESULT_OK,
                new Intent().putExtra(SignatureFragment.EXTRA_SIGNATURE_BLOB, png.toByteArray()));
        // Continue on the second page sends the release. The send completes asynchronously, so the
        // form is not finishing yet.
        click(form, R.id.button_continue);

        // Idles the main looper until the form finishes or 15 seconds pass. Unlike the other
        // waits, this loop does not sleep between rounds.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!form.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(form.isFinishing());
        // Exactly one release must reach the backend. The nested maps mirror the posted body, with
        // location and model under "release" and the signature beside it.
        assertEquals(1, backend.store().postedReleases.size());
        Map<String, Object> posted = backend.store().postedReleases.get(0);
        assertEquals("Lisbon", ((Map<?, ?>) posted.get("release")).get("location"));
        assertEquals("Ada Model", ((Map<?, ?>) ((Map<?, ?>) posted.get("release")).get("model")).get("name"));
        assertNotNull(posted.get("signature"));

        // the release comes back to the releases screen, which lists it
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Passes the form's result intent to the releases screen, as happens when the form returns
        // to it. Idling then lets the list update.
        shadowOf(pod).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = pod.findViewById(R.id.releases_list);
        // The list holds one row, and that row's text starts with the model's name from the form.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), String.valueOf(list.getAdapter().getItem(0)).startsWith("Ada Model"));
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take the next click once it has). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
