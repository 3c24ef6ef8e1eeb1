/*
 * Robolectric tests for the older activity feed: ActivityFeedFragment is opened in the app's
 * FragmentStackActivity and fed by the stub backend, with a one-hour session for user 1 saved
 * before each test. Both tests first add a follow entry to the stub store, poll until the adapter
 * holds five items, then lay the list out tall enough to reach position 4. One test checks each
 * item's view type and the follow card's texts. The other clicks that card's follow button, then
 * waits for the store and the card label to change.
 */
package com.ixnoto.viewer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.home.activityfeed.ActivityFeedFragment;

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

import com.ixnoto.viewer.home.activityfeed.FeedPhotoCardView;
import stubs.backend.BackendStub;

/** The older activity feed, hosted as the app hosts its screens and fed by the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeFeedsTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        // Token pair for the signed-in user 1, whose follows the feed lists and whose follow click
        // is checked later.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * The activity feed lists what the photographers the user follows did, newest first: Tomasz's uploads, the
     * photos he and Ines liked, Ines's uploads, and the photographer he followed, each in its own kind of card.
     */
    @Test
    public void activityFeedListsTheFollowedPhotographersActivity() {
        // Added to the store before the screen loads, so the feed's answer includes the follow
        // event shown at position 4.
        backend.store().follows.add("2>4");
        FragmentStackActivity activity = Robolectric.buildActivity(FragmentStackActivity.class,
                FragmentStackActivity.newIntent(RuntimeEnvironment.getApplication(), ActivityFeedFragment.class, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for all five items and for position 0 to have left view type 2, so the types read
        // below are the loaded ones.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && list.getAdapter().getItemViewType(0) != 2);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        assertEquals(6, adapter.getItemViewType(0)); // Tomasz's two uploads
        assertEquals(9, adapter.getItemViewType(1)); // the photos Tomasz liked
        assertEquals(9, adapter.getItemViewType(2)); // the photo Ines liked
        assertEquals(6, adapter.getItemViewType(3)); // Ines's two uploads
        assertEquals(4, adapter.getItemViewType(4)); // the photographer Tomasz followed
        // A tall exact layout attaches all five cards, so findViewByPosition(4) returns a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        View followCard = list.getLayoutManager().findViewByPosition(4);
        assertTrue(followCard instanceof FeedPhotoCardView);
        // The follow card names the followed photographer and shows the follow label, both found
        // anywhere in its view tree.
        assertTrue(hasText(followCard, "Kofi Mensah"));
        assertTrue(hasText(followCard, activity.getString(R.string.activity_feed_follow)));
    }

    /** The follow button of a followed photographer's card follows them on the backend, and the card then says so. */
    @Test
    public void followFromTheActivityFeedFollowsThePhotographer() {
        backend.store().follows.add("2>4");
        FragmentStackActivity activity = Robolectric.buildActivity(FragmentStackActivity.class,
                FragmentStackActivity.newIntent(RuntimeEnvironment.getApplication(), ActivityFeedFragment.class, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Here readiness only needs position 4 to have view type 4, since the follow card is the
        // only one used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && list.getAdapter().getItemViewType(4) == 4);
        layOut(list);
        View followButton = list.getLayoutManager().findViewByPosition(4).findViewById(R.id.feed_card_follow);
        assertTrue(hasText(followButton, activity.getString(R.string.activity_feed_follow)));
        // The click goes to the button inside the card at position 4; its effects are awaited in
        // two steps below.
        followButton.performClick();
        // First the store must record user 1 following user 4; only then is the card's label
        // polled.
        waitFor(() -> backend.store().follows("1", "4"));
        waitFor(() -> {
            // Each poll lays the list out again, because a rebound card appears in the list only
            // after a layout pass; in between, findViewByPosition can return null.
            layOut(list);
            View card = list.getLayoutManager().findViewByPosition(4);
            return card != null && hasText(card, activity.getString(R.string.activity_feed_following));
        });
    }

    /**
     * Shared exact size of 1080 by 40000 pixels, so every feed item gets an attached view.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /**
     * Depth-first search for a TextView whose text matches by content; false once every branch of
     * the tree has been tried.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until [done] holds (the backend answers on a background thread). */
    private static void waitFor(BooleanSupplier done) {
        // Polls every 50 ms for up to 20 seconds, idling the main looper each round, then fails if
        // the condition still does not hold.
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
