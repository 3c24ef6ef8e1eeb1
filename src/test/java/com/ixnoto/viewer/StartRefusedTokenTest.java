/*
 * Saves a token the stub backend never issued, launches from the launcher intent, and checks which
 * activity shows after StartRunner has followed every activity the app started.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.viewer.loggedout.TourActivity;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The start with a stored token that the backend refuses: the refresh gets a 401 and the app logs
 * out to the tour. (A class of its own: the application starts once a JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartRefusedTokenTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void startWithARefusedTokenLogsOut() {
        AccessToken token = new AccessToken("never-issued", "never-issued-either");
        // Expiry one hour ahead (3,600,000 ms), as signIn sets it, so this start differs from a
        // signed-in one only in the token strings.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);

        Activity activity = StartRunner.launch();

        // Landing on the tour means the app dropped the saved session after the backend refused
        // it.
        assertEquals(TourActivity.class, activity.getClass());
    }
}
