/*
 * Hosts the upgrade fragment in the fragment stack activity directly, with a signed-in token and a
 * current User set by hand, then reports a purchase and waits for the refusal text. The wait runs
 * the main looper in 100 ms steps of looper time, for up to 10 s of wall time. The final checks
 * read the user model: still no membership and an upgrade status of 0.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The membership upgrade screen, hosted as the app hosts it (the fragment stack activity). Billing
 * answers unpaid here: the screen offers no price, and a purchase that the billing flow reports is refused by the
 * server's verification, so no membership is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theUpgradeScreenOpensAndAPurchaseEndsUnpaid() {
        StartRunner.signIn(backend, "1");
        // The activity is built without the launch path, so the current user is set here, with id
        // 1 to match the signed-in token.
        User.setCurrentUser(User.builder().id(1).username("user1").build());
        // newIntent is given null arguments, so the fragment starts without a bundle.
        Activity activity = Robolectric.buildActivity(FragmentStackActivity.class, FragmentStackActivity.newIntent(
                RuntimeEnvironment.getApplication(), AwesomeUpgradeFragment.class, null)).setup().get();
        // The idle runs the fragment's setup work before the button is read.
        shadowOf(Looper.getMainLooper()).idle();

        // No billing service: the buy button shows that purchases are unavailable and is off
        TextView button = activity.findViewById(R.id.get_awesome_textview);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(activity.getString(R.string.upgrade_iap_unavailable), button.getText().toString());
        assertFalse(activity.findViewById(R.id.get_awesome_button).isEnabled());

        // A purchase reported by the billing flow is sent for verification, which the server refuses
        ReactiveBilling.deliverPurchase("GPA.0001", "token-1");
        String refused = activity.getString(R.string.upgrade_failed_purchase_verification);
        // A deadline of 10 s wall time bounds the wait for the verification answer.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !shows(activity.getWindow().getDecorView(), refused)) {
            // idleFor advances the looper clock by 100 ms and runs what is due; the loop stops as
            // soon as the refusal text is found.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(activity.getWindow().getDecorView(), refused));
        // A refused purchase leaves the screen open.
        assertFalse(activity.isFinishing());
        assertNull(User.getCurrentUser().getMembership());
        assertEquals(0, User.getCurrentUser().getUpgradeStatus());
    }

    /**
     * Matches any TextView, shown or not, by exact String equality of its text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
