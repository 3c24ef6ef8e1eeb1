/*
 * End-to-end tests of the older home feed, FeedFragment. openFeedAsMira signs user 1 in with a
 * token the stub backend issued, then launches the fragment in FragmentStackActivity. The tests
 * read the screen's RecyclerView and its FeedAdapter, and use waitFor to idle the main looper
 * until the stub's pages have been applied. They check row order by photo id, that scrolling
 * appends the next page, and where the similar button inserts its photo.
 */
package com.ixnoto.viewer.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import app.session.AccessToken;
import app.session.SessionListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The older Java home feed (FeedFragment), hosted as a fragment screen, over the stub backend's feed. */
@RunWith(RobolectricTestRunner.class)
public class OlderFeedTest2 {

    /**
     * A fresh stub backend per test holds the feed, the follows and the tokens that openFeedAsMira
     * uses.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theFeedListsTheBackendsRowsAsPhotoCardsAndScrollingDownLoadsTheNextPage() {
        // Mira (1) follows Tomasz (2) and Ines (3): their photos come first, newest first, then the others'
        FragmentStackActivity activity = openFeedAsMira();
        // The support-library RecyclerView is imported because that is the list class this screen
        // inflates.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();

        // The first page: five rows, as photo cards
        waitFor(() -> adapter.getItemCount() == 5 && list.getChildCount() > 0 && list.getChildAt(0) instanceof PhotoCardView);
        // getPositionForId maps a photo id to its row, so the stub's first page must arrive as
        // photos 104, 103, 105, 106 and 109, in that order.
        assertEquals(List.of(0, 1, 2, 3, 4), List.of(adapter.getPositionForId(104), adapter.getPositionForId(103),
                adapter.getPositionForId(105), adapter.getPositionForId(106), adapter.getPositionForId(109)));
        assertEquals("Tram 8", titles(list).get(0));
        assertEquals("Tomasz Wren", ((TextView) list.getChildAt(0).findViewById(R.id.textview_fullname)).getText().toString());

        // Scrolling towards the end asks for the next page, which is appended below
        list.scrollBy(0, 10_000);
        // The next page adds one row, photo 108, so the count reaches 6 and the new row is at
        // index 5.
        waitFor(() -> adapter.getItemCount() == 6 && adapter.getPositionForId(108) == 5);
        // Scrolling to the new row and idling lays it out, so its title is the last one titles()
        // returns.
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = titles(list);
        assertEquals("Kingfisher", shown.get(shown.size() - 1));
        // With rows present, the empty-state view must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_state_view).getVisibility());
    }

    @Test
    public void aCardsSimilarButtonPutsThePhotosOfItsCategoryBelowIt() {
        FragmentStackActivity activity = openFeedAsMira();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // Only the first page's five rows are needed here; none of their titles is read.
        waitFor(() -> adapter.getItemCount() == 5 && list.getChildCount() > 0);

        // Dust road (109, a landscape) is the fifth row; Mira's own landscape (101) is the one like it
        list.scrollToPosition(4);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, hence the
        // scroll and idle first.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.button_similar).performClick();
        // The similar photo is inserted directly below the tapped row, at index 5, and the tapped
        // row stays at 4.
        waitFor(() -> adapter.getPositionForId(101) == 5);
        assertEquals(4, adapter.getPositionForId(109));
    }

    /** Signs Mira (1) in with a token that the backend issued and opens the feed in the fragment screen. */
    private FragmentStackActivity openFeedAsMira() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // An expiry one hour ahead keeps the saved token valid for the whole test.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("mira").build());

        // No arguments bundle is passed, so FeedFragment opens with its default arguments.
        Intent intent = FragmentStackActivity.newIntent(RuntimeEnvironment.getApplication(), FeedFragment.class, null);
        return Robolectric.buildActivity(FragmentStackActivity.class, intent).setup().get();
    }

    /** The titles of the photo cards that the list shows, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        // Only photo cards are read; children of any other kind in the list are skipped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof PhotoCardView) {
                titles.add(((TextView) child.findViewById(R.id.textview_title)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Fails with "timed out" after ten seconds; each pass runs the main looper's queued work and
     * then sleeps 20 ms.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
