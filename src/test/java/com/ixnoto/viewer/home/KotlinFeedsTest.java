package com.ixnoto.viewer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.detail.UserDetailsFragment;

import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The Kotlin feed screens and the sheets and lists beside them, hosted as their openers host them
 * and fed by the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinFeedsTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * The user details sheet, shown by a fragment, loads a backend user: its line tells where the
     * user lives, or that the user is on the staff (an admin); close dismisses the sheet.
     */
    @Test
    public void userDetailsSheetShowsTheBackendUser() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        UserDetailsFragment sheet = show(host, 4);
        assertEquals("Accra, Ghana", sheet.getBinding().tvSubtitle.getText().toString());
        assertEquals(View.VISIBLE, sheet.getBinding().tvSubtitle.getVisibility());
        assertEquals(activity.getString(R.string.block), sheet.getBinding().tvBlock.getContentDescription());
        sheet.getBinding().ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());

        sheet = show(host, 3);
        assertEquals("Ines Duarte is on the staff here", sheet.getBinding().tvSubtitle.getText().toString());
    }

    private static UserDetailsFragment show(Fragment host, int userId) {
        UserDetailsFragment sheet = UserDetailsFragment.newInstance(UserDetailsFragment.makeArgs(userId));
        sheet.show(host.getChildFragmentManager(), "UserDetails");
        waitFor(() -> sheet.getUser() != null);
        assertEquals(userId, (int) sheet.getUser().getId());
        assertEquals(View.GONE, sheet.getBinding().llPending.getVisibility());
        return sheet;
    }

    /** Runs the main looper until [done] holds (the backend answers on a background thread). */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
