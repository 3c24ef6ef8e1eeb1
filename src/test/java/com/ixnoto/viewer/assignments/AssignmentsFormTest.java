/*
 * Drives the assignments form activity end to end under Robolectric, against a stub backend rule.
 * Before each test, user 2 is signed in: the backend issues a token, SessionListener saves it with
 * an expiry one hour ahead, and User gets a matching current user. The tests then build the
 * activity, which fetches the profile asynchronously. Time moves only when waitFor or idle runs
 * the main looper, so every asynchronous result is delivered there. One test walks the pages and
 * checks what cancelling leaves in the result and on the current user; the other presses back
 * before the profile arrives.
 */
package com.ixnoto.viewer.assignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import app.session.AccessToken;
import app.session.SessionListener;

import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The assignments form: it fetches the signed-in user's photographer profile from the stub backend,
 * opens on its intermediate page, goes to the names page, and moving on from it keeps the names in
 * the profile, which closing the form stores with the page it was on.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsFormTest {

    /**
     * A new rule instance comes with each test instance. Its store issues the token used below and
     * holds the profile the form fetches.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    // user 2 signed in, with a token that the backend issued
    @Before
    public void signInUser2() {
        // The store returns a map, and the two token strings are read from its accessToken and
        // refreshToken keys.
        Map<String, Object> issued = backend.store().issueToken("2");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // The expiry is set 3,600,000 ms (one hour) ahead, so the saved token does not lapse
        // during the test.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        // The id must be 2 to match the user the token was issued for; the photographer id
        // assertion below relies on it.
        User.setCurrentUser(User.builder().id(2).username("user2").build());
    }

    @Test
    public void theNamesPageKeepsTheNamesAndClosingStoresThem() {
        // setup() runs create, start, resume and visible, so the profile request is already under
        // way when the waits begin.
        AssignmentsFormActivity activity = Robolectric.buildActivity(AssignmentsFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignmentsFormActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.assignments_form_fragment_space);
        TextView title = activity.findViewById(R.id.page_title);

        // Waiting on the title as well means the title assertion below reads filled text rather
        // than an empty view.
        waitFor(() -> pager.getCurrentItem() == 17 && title.getText().length() > 0);
        assertEquals(activity.getString(R.string.assignments_almost_ready), title.getText().toString());
        // The fetched profile carries user 2's id, which ties it to the signed-in user.
        assertEquals(2, activity.getPhotographer().getId().intValue());

        activity.findViewById(R.id.get_started_button).performClick();
        // Checking for the first-name field makes sure the names page's views exist before the
        // test types into them.
        waitFor(() -> pager.getCurrentItem() == 0 && activity.findViewById(R.id.first_name_edittext) != null);
        assertEquals(activity.getString(R.string.assignments_lets_get_started), title.getText().toString());

        // without names the form stays on the page
        activity.findViewById(R.id.next_page_button).performClick();
        // There is no positive condition to wait on, so half a second of looper time gives any
        // page change the chance to happen.
        idle(500);
        assertEquals(0, pager.getCurrentItem());

        ((EditText) activity.findViewById(R.id.first_name_edittext)).setText("Ada");
        ((EditText) activity.findViewById(R.id.last_name_edittext)).setText("Lovelace");
        activity.findViewById(R.id.next_page_button).performClick();
        // With both names filled, the same click moves the pager to page 1 and copies the names
        // into the activity's photographer.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("Ada", activity.getPhotographer().getFirstname());
        assertEquals("Lovelace", activity.getPhotographer().getLastname());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        // The default of true makes this fail if the extra is missing, so it proves the extra was
        // set to false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(AssignmentsFormActivity.EXTRA_FINISHED, true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The profile is kept on the current user as a JSON string, so the first name is checked
        // as a text fragment.
        assertTrue(User.getCurrentUser().getPhotographerProfile().contains("\"firstname\":\"Ada\""));
        // The stored page is 1, the page the form was on when it closed.
        assertEquals(1, User.getCurrentUser().getAssignmentsFormLastPage());
    }

    // pressing back while the profile is still on its way closes the form
    @Test
    public void backBeforeTheProfileArrivesClosesTheForm() {
        // No looper time passes between resume and the checks, so the profile has not been
        // delivered yet; the null photographer confirms this.
        AssignmentsFormActivity activity = Robolectric.buildActivity(AssignmentsFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignmentsFormActivity.class))
                .create().start().resume().get();
        assertNull(activity.getPhotographer());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls in 100 ms looper steps for up to ten seconds of wall-clock time. The final assertTrue
     * makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock by the given time and runs every task due by then,
        // so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
