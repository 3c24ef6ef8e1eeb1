/*
 * Signs in as a stub-backend user and drives two profile flows in Robolectric. The first opens
 * another user's profile, opens its options sheet through ProfileMenuClickListener, clicks the
 * block row, and checks both the stub store and the reloaded profile. The second hands a purchase
 * straight to the upgrade screen's view model and waits for the toast it shows. Each test signs in
 * before building a screen, so the screen starts with a saved session. Waiting goes through await,
 * which idles the main looper between short sleeps so results posted back to the main thread get
 * run.
 */
package app.profile.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.session.AccessToken;
import app.session.SessionListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog;
import com.ixnoto.viewer.membership.UpgradeMembershipActivity;
import com.ixnoto.viewer.profile.ProfileFragment;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import menu.OptionRowView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStub;

/**
 * The profile handlers of another version, driven on the built screens as those screens hand them on, as the stub
 * backend's user 1 (Mira Okafor).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileHandlersTest {

    /** The options sheet's "block" row (ProfileMenuClickListener's string id). */
    private static final int BLOCK = 2131951756;

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void anotherUsersProfileOptionsBlockTheUser() {
        signIn("1");
        // Kofi Mensah (4), whom user 1 has not blocked
        FragmentActivity host = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, HeadlessFragmentStackActivity
                .newHeadlessIntent(RuntimeEnvironment.getApplication(), ProfileFragment.class, ProfileFragment.makeArgs(4, null))).setup().get();
        // The headless host's first fragment is taken to be the ProfileFragment that the intent
        // asked for.
        ProfileFragment profile = (ProfileFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Waits up to about ten seconds, 1000 rounds of 10 ms, for the profile's user to load.
        // await returns quietly on timeout, so a late load only shows up as a failed assertion
        // further on.
        await(() -> profile.getUser() != null);

        // The listener is built by hand with index 0 and clicked with the profile's root view as
        // the clicked view.
        new ProfileMenuClickListener(profile, 0).onClick(profile.requireView());
        // Idling lets the sheet's fragment transaction commit before the child fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        EllipseBottomSheetDialog sheet = null;
        // The options sheet is looked for among the profile's child fragments; if several match,
        // the last EllipseBottomSheetDialog found is kept.
        for (Fragment f : profile.getChildFragmentManager().getFragments()) {
            if (f instanceof EllipseBottomSheetDialog) sheet = (EllipseBottomSheetDialog) f;
        }
        assertNotNull("the options sheet did not open", sheet);
        OptionRowView block = null;
        // Rows are matched by view id against BLOCK; if no row matches, block stays null and the
        // next assertion fails.
        for (OptionRowView row : sheet.getItems().getOptions()) {
            if (row.getId() == BLOCK) block = row;
        }
        assertNotNull("the sheet offers no block", block);

        block.performClick();
        // The block counts as done once the stub store records user 1 blocking user 4. The store
        // is checked again right after, because await does not fail on timeout.
        await(() -> backend.store().blocked("1", "4"));

        assertTrue(backend.store().blocked("1", "4"));
        // the profile reloads after the block and shows the user as blocked
        await(() -> profile.getUser().isBlocking());
        // The user is read again after the wait, so this checks the reloaded user object, not the
        // one loaded before the block.
        assertTrue(profile.getUser().isBlocking());
    }

    @Test
    public void aPurchaseThatTheServerCannotVerifyIsReportedOnTheUpgradeScreen() throws Exception {
        signIn("1");
        // Built after signIn, so the upgrade screen starts with the stored session.
        UpgradeMembershipActivity upgrade = Robolectric.buildActivity(UpgradeMembershipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Play reports a purchase of the yearly plan; the server can't verify it
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.ixnoto.viewer\","
                + "\"productId\":\"com.500px.memberships.awesome.one_year\",\"purchaseToken\":\"token-1\","
                + "\"purchaseState\":1,\"acknowledged\":true}", "");
        // The purchase goes straight to the view model's purchases-updated callback with an OK
        // result code, so no billing client connection is needed.
        upgrade.getViewModel().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // The expected text is read from resources by id, so the comparison follows whatever the
        // app's string currently says.
        String notVerified = upgrade.getString(2131952175);
        // Waits until that text is the latest toast shown.
        await(() -> notVerified.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(notVerified, ShadowToast.getTextOfLatestToast());
        // The screen stays open after reporting the failed verification.
        assertFalse(upgrade.isFinishing());
    }

    /** Stores an access token for {@code userId}, issued by the backend, as the app's sign-in does. */
    private void signIn(String userId) {
        // issueToken's map must hold accessToken and refreshToken as strings; the casts throw if
        // either holds another type.
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Expiry is set one hour ahead (3,600,000 ms), so the token does not look expired while
        // the test runs.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * Repeats idle-then-sleep until done holds or 1000 rounds pass, about ten seconds. It returns
     * as soon as done is true, and on timeout it simply returns and leaves the failure to the
     * caller's assertions.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping. Later sleeps then throw at once,
                // so the remaining rounds pass quickly.
                Thread.currentThread().interrupt();
            }
        }
    }
}
