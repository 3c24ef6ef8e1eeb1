/*
 * A Robolectric test that opens the older home feed's FeedFragment in the app's
 * FragmentStackActivity, with a stub backend serving requests and a one-hour session for user 1
 * saved before each test. It polls until loaded data has replaced the item at position 1, then
 * checks the first two view types. It lays the whole list out and checks that every upload card it
 * can reach shows a photo uploaded by someone user 1 follows. The expected answer comes from the
 * stub store's photos and follow list.
 */
package com.ixnoto.viewer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.home.homefeed.FeedFragment;
import com.ixnoto.viewer.home.views.FeedCardUploadsView;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/** The older home feed (home/homefeed), hosted as the app hosts its screens and fed by the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeFeedTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        // Token pair for user 1, the same user whose follow list the test later reads back from
        // the store.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // One hour past the current clock, so the session is still valid while the feed loads.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * The feed lists the home feed's events of the photographers the user follows under its feature banners row:
     * each photo upload is an uploads card showing a followed photographer's photo.
     */
    @Test
    public void homeFeedListsTheFollowedPhotographersUploadsAsCards() {
        FragmentStackActivity activity = Robolectric.buildActivity(FragmentStackActivity.class,
                FragmentStackActivity.newIntent(RuntimeEnvironment.getApplication(), FeedFragment.class, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recycler_view);
        // Ready once there is more than the first row and position 1 no longer has view type 8, so
        // the items checked below come from the backend's answer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.getAdapter().getItemViewType(1) != 8);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        assertEquals(13, adapter.getItemViewType(0)); // the feature banners row
        assertEquals(1, adapter.getItemViewType(1)); // the newest event: a photo upload
        // The legacyId of every user that user 1 follows, turned into strings to match each
        // photo's uploader field.
        Set<String> followed = backend.store().following("1").stream()
                .map(u -> String.valueOf(u.get("legacyId"))).collect(Collectors.toSet());
        // A 40000-pixel height lets the layout manager attach far more rows than a screen would,
        // so most upload cards can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        int cards = 0;
        // Starts after the banners row at position 0 and skips every view type other than 1.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 1) continue;
            View card = list.getLayoutManager().findViewByPosition(i);
            // Positions the layout did not reach have no view; they are skipped rather than
            // failing the test.
            if (card == null) continue;
            assertTrue(card instanceof FeedCardUploadsView);
            String title = ((TextView) card.findViewById(R.id.photo_title_feed)).getText().toString();
            // The title must match some store photo whose uploader is followed; passing the title
            // as the message makes a failure name the card.
            assertTrue(title, backend.store().photos.values().stream().anyMatch(p -> title.equals(String.valueOf(p.get("name")))
                    && followed.contains(String.valueOf(p.get("uploader")))));
            cards++;
        }
        // Requires at least one checked card, so the loop cannot pass by skipping every position.
        assertTrue(cards > 0);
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
        // This waitFor does not assert: after a final idle it returns either way, so a timeout
        // shows up in the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
