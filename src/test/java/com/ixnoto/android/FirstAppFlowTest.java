/*
 * Runs the first app's phone and tablet flow, friends page, phone search and friend finder against
 * the stub backend. Each test builds a bare host activity, or the screen's own activity, and
 * stores a token from the stub store when the screen needs a signed-in user. waitFor then runs the
 * looper until a condition on the views holds. find locates a view by type in the hierarchy. Taps
 * are checked through the intent that the shadow activity recorded, which must open
 * PhotoDetailActivity with an index and the list of photos.
 */
package com.ixnoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoto.android.flow.FlowFragmentPhone;
import com.ixnoto.android.friendfinder.FriendFinderActivity;
import com.ixnoto.android.flow.FlowFragmentTablet;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.profile.UserProfileFriendsFragment;
import com.ixnoto.android.search.SearchActivityBase;
import com.ixnoto.android.search.SearchActivityPhone;
import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.android.ui.views.FlowTabletPhotoView;
import com.ixnoto.android.ui.views.ImageThumbnailSquareWithRoundedCornersVoteButtons;
import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.gson.UserShortResult;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.ixnoto.model.User;
import com.ixnoto.model.sqllite.SearchPersistenceHandler;
import com.ixnoto.viewer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/**
 * The first app's remaining phone screens, fed by the stub backend: the flow of the people whom the
 * signed-in user follows (their uploads under each group's header; a tap opens the photo detail
 * screen on the flow's photos; on a tablet, in pages of groups), a user's friends page (following and followers), and the phone
 * search (the matching photos, most liked first, kept for the screen; a tap opens the detail), and
 * the friend finder's recommended photographers.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstAppFlowTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Makes up to 1000 rounds, each advancing the looper 20 ms and sleeping 10 ms of real time for
     * background requests, which is about 20 s of looper time in all. It returns quietly on
     * timeout, so the assertions after it report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the type, starting with the view itself.
     * It returns null when there is none, which the waitFor conditions test for.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFlowShowsTheFollowedUsersUploadsAndATapOpensThePhotoDetail() throws Exception {
        // The stub store issues a token for user 1. Storing it as the signed-in credentials makes
        // the flow's requests as that user.
        String token = (String) backend.store().issueToken("1").get("accessToken");
        CredentialsManager.setTokenAndSecret500px(token, "secret");
        TrackedActivity host = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FlowFragmentPhone()).commitNow();
        View root = host.findViewById(android.R.id.content);

        // The first thumbnail appears only once the flow's data has come back and been bound.
        waitFor(() -> find(root, ImageThumbnailSquareWithRoundedCornersVoteButtons.class) != null);
        assertEquals(View.GONE, host.findViewById(R.id.flow_progress_bar).getVisibility());
        TextView header = host.findViewById(R.id.flow_actor_description);
        // The header text is also the assertion message. It must begin with the first group's
        // actor name.
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("Tomasz Wren"));

        find(root, ImageThumbnailSquareWithRoundedCornersVoteButtons.class).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first thumbnail opens the detail at index 0, with all of the flow's photos in the
        // intent so the detail screen can page through them.
        assertEquals(0, opened.getIntExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, -1));
        ArrayList<Photo> photos = opened.getParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS);
        // Mira follows Tomasz and Ines: their four public uploads, newest first.
        assertEquals(4, photos.size());
        // Checking index 0 and index 3 pins both ends of the order.
        assertEquals("Tram 8", photos.get(0).name());
        assertEquals("The tailor", photos.get(3).name());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void theTabletFlowShowsTheUploadsInPagesAndATapOpensThePhotoDetail() throws Exception {
        String token = (String) backend.store().issueToken("1").get("accessToken");
        CredentialsManager.setTokenAndSecret500px(token, "secret");
        TrackedActivity host = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        // Tagged as the tablet main screen adds it: its pages find it by this tag.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FlowFragmentTablet(), "flow_fragment").commitNow();
        View root = host.findViewById(android.R.id.content);

        // On a tablet the pages hold FlowTabletPhotoView items, so the wait is for the first one
        // of those.
        waitFor(() -> find(root, FlowTabletPhotoView.class) != null);
        find(root, FlowTabletPhotoView.class).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, -1));
        ArrayList<Photo> photos = opened.getParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS);
        // The tablet pages pass the same four photos, in the same order, as the phone flow.
        assertEquals(4, photos.size());
        assertEquals("Tram 8", photos.get(0).name());
    }

    @Test
    public void theFriendsPageListsTheUsersFollowingAndFollowers() throws Exception {
        TrackedActivity host = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserProfileFriendsFragment.newInstance(1)).commitNow();
        GridView following = host.findViewById(R.id.following_grid);
        GridView followers = host.findViewById(R.id.followers_grid);

        // Both adapters must be filled before any count is checked.
        waitFor(() -> following.getAdapter().getCount() > 0 && followers.getAdapter().getCount() > 0);
        assertEquals(View.GONE, host.findViewById(R.id.loading_friends).getVisibility());
        assertEquals(2, following.getAdapter().getCount());
        assertEquals("Tomasz Wren", ((UserShortResult) following.getAdapter().getItem(0)).fullname);
        // Adapter items exist before the grid lays out rows, so this waits for the first row view
        // before reading its name.
        waitFor(() -> following.getChildCount() > 0);
        assertEquals("Tomasz Wren", ((TextView) following.getChildAt(0).findViewById(R.id.user_name)).getText().toString());

        // The toggle swaps which grid is visible. The followers adapter was filled earlier, so its
        // count needs no wait.
        host.findViewById(R.id.profile_toggle_followers).performClick();
        assertEquals(View.VISIBLE, followers.getVisibility());
        assertEquals(View.GONE, following.getVisibility());
        assertEquals(3, followers.getAdapter().getCount());
        assertEquals("Kofi Mensah", ((UserShortResult) followers.getAdapter().getItem(2)).fullname);
    }

    @Test
    public void thePhoneSearchShowsTheMatchingPhotosMostLikedFirstAndATapOpensTheDetail() throws Exception {
        Intent intent = new Intent().putExtra(SearchActivityBase.INTENT_KEY_SEARCH_TEXT, "river");
        SearchActivityPhone search = Robolectric.buildActivity(SearchActivityPhone.class, intent).setup().get();
        GridView grid = search.findViewById(R.id.grid_view);
        // A persistence handler on the search activity reads what the search stored. Its total
        // must match the grid, which shows the results were kept as well as shown.
        SearchPersistenceHandler kept = new SearchPersistenceHandler(search);

        waitFor(() -> grid.getAdapter().getCount() > 0 && kept.getTotalCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
        // Most liked first: the top result comes first and the other second.
        assertEquals("Fog over the Douro", ((Photo) grid.getAdapter().getItem(0)).name());
        assertEquals("Kingfisher", ((Photo) grid.getAdapter().getItem(1)).name());
        assertEquals(2, kept.getTotalCount());

        // Items exist before rows are laid out, so this waits for at least two child views before
        // tapping the second.
        waitFor(() -> grid.getChildCount() > 1);
        // Tapping position 1 must open the detail at index 1 and carry both results.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, -1));
        assertEquals(2, opened.getParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS).size());
    }

    @Test
    public void theFriendFinderRecommendsThePhotographersThatTheUserDoesNotFollow() throws Exception {
        String token = (String) backend.store().issueToken("1").get("accessToken");
        CredentialsManager.setTokenAndSecret500px(token, "secret");
        // The signed-in user is also set, with an empty contacts object, so the finder has a user
        // to match the token.
        CredentialsManager.set500pxUser(GsonHelper.getInstance().fromJson(
                "{\"id\": 1, \"username\": \"mira\", \"contacts\": {}}", User.class), null);
        FriendFinderActivity finder = Robolectric.buildActivity(FriendFinderActivity.class).setup().get();
        LinearLayout recommended = finder.findViewById(R.id.recommended_photographers);

        // The first child stays hidden, so only a second child shows that a recommendation has
        // arrived.
        waitFor(() -> recommended.getChildCount() > 1);
        // Mira follows Tomasz and Ines: only Kofi is left.
        assertEquals(2, recommended.getChildCount());
        // The hidden first child shows the list row is not a recommendation itself.
        assertEquals(View.GONE, recommended.getChildAt(0).getVisibility());
        assertEquals("Kofi Mensah", ((TextView) recommended.getChildAt(1).findViewById(R.id.user_profile_user_name)).getText().toString());
        // With a recommendation shown, the follow-all button is visible.
        assertEquals(View.VISIBLE, finder.findViewById(R.id.follow_all_recommended).getVisibility());
    }
}
