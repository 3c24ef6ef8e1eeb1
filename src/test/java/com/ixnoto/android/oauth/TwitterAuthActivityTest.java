/*
 * Drives the sign-in screen without reaching the social service: the BackendStub rule supplies a
 * user store, a token issued there for user id 1 is written into CredentialsManager, and a SUCCESS
 * AuthEvent goes straight to handleAuthEvent. The backend answer arrives off the main thread, so
 * the test pumps the main looper until User holds a current user.
 */
package com.ixnoto.android.oauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.models.User;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The first app's Twitter sign-in screen: once Twitter's token has been exchanged for the app's own (a SUCCESS
 * event), the signed-in user is fetched from the backend and kept as the current user; the screen's title is its
 * action bar's. (Twitter itself is not reached here: the screen is created, not started.)
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterAuthActivityTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void successFetchesAndKeepsTheSignedInUser() throws InterruptedException {
        // The current user is static state shared across tests, so it is cleared first to make the
        // null check in the waiting loop mean something.
        User.clearCurrentUser();
        TwitterAuthActivity activity = Robolectric.buildActivity(TwitterAuthActivity.class).create().get();
        assertEquals("Log in with Twitter", activity.getSupportActionBar().getTitle().toString());

        // issueToken("1") returns a map, and its accessToken entry is what CredentialsManager must
        // hold for the backend fetch to resolve to user 1.
        String token = (String) backend.store().issueToken("1").get("accessToken");
        CredentialsManager.setTokenAndSecret500px(token, "secret");
        activity.handleAuthEvent(new TwitterAuthHelper.AuthEvent(TwitterAuthHelper.AuthEventType.SUCCESS, null, null, null));
        // Up to 500 rounds of 20 ms looper time plus 10 ms real sleep, leaving as soon as a
        // current user appears; if none does, the assertion below throws on null.
        for (int i = 0; i < 500 && User.getCurrentUser() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(Integer.valueOf(1), User.getCurrentUser().getId());
    }
}
