/*
 * Exercises the first-time Twitter sign-in activity and the notifications task against the stub
 * backend. Each test starts signed out, and start builds the activity with a Twitter token, secret
 * and user id in its extras. The sign-in test walks the two steps: an email submit swaps the form
 * to the password field, and the password submit ends in the failure dialog with no credentials
 * stored. The notifications test stores a token from the stub store, runs GetNotificationsTask,
 * and checks the parsed list. await polls the main looper until its condition holds and fails the
 * test if it never does.
 */
package com.ixnoto.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixnoto.api.tasks.GetNotificationsTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Notification;
import com.ixnoto.viewer.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendStub;

/**
 * The first app's Twitter first-time sign-in: its email form, the refusal of its xAuth sign-in (the
 * app's consumer key is not in the sources, so the stub backend refuses it) and the first client's
 * notifications page.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSigninTest {

    @Rule
    public BackendStub backend = new BackendStub();

    private GetNotificationsTask.NotificationReceivedListener listener;

    @Before
    public void signedOut() {
        // Clears the stored token before each test, so a token from the notifications test does
        // not make a later test start signed in.
        CredentialsManager.clearTokenAndSecret500px();
    }

    private static LoginTwitterFirstTimeActivity start() {
        // The activity reads the Twitter token, secret and user id from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginTwitterFirstTimeActivity.class)
                .putExtra("AccessToken", "twitter-token")
                .putExtra("TokenSecret", "twitter-secret")
                .putExtra("TwitterUserId", "42");
        return Robolectric.buildActivity(LoginTwitterFirstTimeActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Makes up to 500 rounds of 20 ms looper time and a 10 ms sleep, about 10 s of looper
        // time. Unlike a bare loop, it then asserts the condition, so a timeout fails here.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startsOnTheEmailStep() {
        LoginTwitterFirstTimeActivity activity = start();
        // At the start only the email field and its button show, and the password controls are
        // gone.
        assertEquals("Sign in with Twitter", activity.getActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.twitter_email_field).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_email_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.password_field).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.submit_password_button).getVisibility());
    }

    @Test
    public void knownEmailAsksThePasswordAndTheRefusedSignInShowsTheError() throws InterruptedException {
        LoginTwitterFirstTimeActivity activity = start();
        ((EditText) activity.findViewById(R.id.twitter_email_field)).setText(" mira@example.org ");
        // The spaces around the address are part of the input that the step must still accept as a
        // known email.
        activity.findViewById(R.id.submit_email_button).performClick();
        // A known email swaps the form: the password field shows and the email field hides.
        await(() -> activity.findViewById(R.id.password_field).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.twitter_email_field).getVisibility());

        ((EditText) activity.findViewById(R.id.password_field)).setText("river-stone-7");
        activity.findViewById(R.id.submit_password_button).performClick();
        // The expected message comes from resources, so the comparison follows the app's strings.
        String failed = activity.getString(R.string.login_failed_msg);
        await(() -> {
            // ProgressDialog is a subclass of AlertDialog, so the latest dialog may be the
            // progress one. Only a showing, non-progress dialog with the failure message counts.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && failed.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // No credentials were stored, and the activity stays open instead of finishing.
        assertFalse(CredentialsManager.isUserSignedIn500px());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationsPageIsReadForTheSignedInUser() throws InterruptedException {
        String token = (String) backend.store().issueToken("1").get("accessToken");
        CredentialsManager.setTokenAndSecret500px(token, "secret");
        AtomicReference<List<Notification>> received = new AtomicReference<>();
        // the task holds its listener weakly: the test keeps it, or a collection drops the answer
        listener = new GetNotificationsTask.NotificationReceivedListener() {
            @Override
            public void onNotificationReceived(List<Notification> list) {
                received.set(list);
            }

            @Override
            public void failed() {
            }
        };
        // The listener field keeps the reference alive while the task runs in the background.
        new GetNotificationsTask(listener).execute(1);
        await(() -> received.get() != null);

        List<Notification> list = received.get();
        // mira's like, follow and Editors' choice, newest first; the gallery like has no code in the first client
        assertEquals(3, list.size());
        // The first entry is the Editors' choice for photo 101, and it is still unread.
        assertEquals(703, list.get(0).getId());
        assertEquals(Notification.Action.EDITOR, list.get(0).getAction());
        assertEquals("101", list.get(0).getPhoto().id());
        assertFalse(list.get(0).isRead());
        assertEquals(Notification.Action.FOLLOW, list.get(1).getAction());
        // A follow carries an actor but no photo.
        assertNull(list.get(1).getPhoto());
        assertEquals(4, list.get(1).getActor().id());
        assertEquals(Notification.Action.LIKE, list.get(2).getAction());
        // The last entry, the like, comes back already marked read.
        assertTrue(list.get(2).isRead());
    }
}
