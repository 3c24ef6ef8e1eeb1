/*
 * Robolectric tests for the user details sheet, the featured photographer card and an activity
 * card's header, each fed by the stub backend. Before each test, signIn issues a token for user
 * "1" from the stub store and saves it, so the tests can check follows and blocks made as that
 * user. The screens load on a background thread, so show and the tests go through waitFor, which
 * runs the main looper until a condition holds. fetchUser and the featured photographer call block
 * on ApiClient's first emission to get real backend users to bind.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import app.graphql.operations.ApiClient;

import android.content.Intent;

import app.feed.images.DateFormats;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.graphql.type.Action;
import com.ixnoto.core.graphql.type.ObjectType;
import com.ixnoto.core.graphql.type.TargetType;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.feedv2.ActivityFeedItem;
import com.ixnoto.viewer.home.views.FeedCardHeaderView;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView;
import com.ixnoto.viewer.profile.detail.UserDetailsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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

    /**
     * JUnit makes a new test object for each test method, so each test gets its own BackendStub
     * instance.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Runs before every test, so each screen below starts out with user "1" signed in.
     */
    @Before
    public void signIn() {
        // The store's issueToken result is read as a map, and its accessToken and refreshToken
        // entries are copied into the session token.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Sets the expiry an hour ahead: 3,600,000 ms is 60 × 60 × 1000.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * The user details sheet, shown by a fragment, loads a backend user: its line tells where the
     * user lives, or that the user is on the staff (an admin); close dismisses the sheet.
     */
    @Test
    public void userDetailsSheetShowsTheBackendUser() {
        // A bare host fragment is added with commitNow, so it is attached before the sheet is
        // shown on its child fragment manager.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        // show returns only once user 4 has loaded, so the assertions below read the bound user
        // and not the pending state.
        UserDetailsFragment sheet = show(host, 4);
        assertEquals("Accra, Ghana", sheet.getBinding().tvSubtitle.getText().toString());
        assertEquals(View.VISIBLE, sheet.getBinding().tvSubtitle.getVisibility());
        assertEquals(activity.getString(R.string.block), sheet.getBinding().tvBlock.getContentDescription());
        // The close click posts the dismissal; idling the main looper runs it, and only then does
        // isAdded turn false.
        sheet.getBinding().ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());

        // A second sheet on the same host, for user 3, takes the staff line in place of a place.
        sheet = show(host, 3);
        assertEquals("Ines Duarte is on the staff here", sheet.getBinding().tvSubtitle.getText().toString());
    }

    /** A blocked user's sheet hides the subtitle row and report; unblocked and refreshed, shows them again. */
    @Test
    public void userDetailsSheetShowsTheRowsAgainOnceUnblocked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // This entry is added before the sheet opens, so the first load already shows user 4 as
        // blocked and the report row is hidden.
        backend.store().blocks.add("1>4");
        UserDetailsFragment sheet = show(host, 4);
        assertEquals(View.GONE, sheet.getBinding().llReport.getVisibility());

        backend.store().blocks.remove("1>4");
        // refresh reloads the user; waitFor polls until the reloaded user is no longer blocking,
        // and only then are the rows checked.
        sheet.refresh();
        waitFor(() -> !sheet.getUser().isBlocking());
        assertEquals(View.VISIBLE, sheet.getBinding().llSubtitle.getVisibility());
        assertEquals(View.VISIBLE, sheet.getBinding().llReport.getVisibility());
    }

    /**
     * A featured photographer's card, bound to the first photographer that the backend features:
     * it shows the name and the photos; a tapped photo goes to the card's listener with the
     * others, and the follow button turns the photographer's follow state on the backend and on the
     * card (its word and the follower count).
     */
    @Test
    public void featuredPhotographerCardShowsAndFollowsThePhotographer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The card is bound to the first item of the backend's featured list, cast to User.
        User user = (User) ApiClient.getInstance().getFeaturedPhotographers(new HashMap<>()).blockingFirst().getItems().get(0);
        List<Photo> tapped = new ArrayList<>();
        // The listener records the tapped photo and then the whole list, so tapped holds 1 + n
        // entries for n photos. With 4 photos that is 5, and the tapped one appears twice.
        FeaturedPhotographerView card = new FeaturedPhotographerView(activity, activity, (photo, photos) -> {
            tapped.add(photo);
            tapped.addAll(photos);
        });
        activity.setContentView(card);
        card.bind(user);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(user.getDisplayName(), ((TextView) card.findViewById(R.id.name_text)).getText().toString());
        RecyclerView photos = card.findViewById(R.id.photos_recyclerview);
        assertTrue(user.getPhotos().size() > 0);
        assertEquals(user.getPhotos().size(), photos.getAdapter().getItemCount());
        // The width is exactly 1080 and the height unspecified, so the card takes its natural
        // height. The layout that follows makes the photo RecyclerView create the rows that
        // getChildAt(0) reads.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        photos.getChildAt(0).performClick();
        assertEquals(user.getPhotos().get(0), tapped.get(0));
        assertEquals(1 + user.getPhotos().size(), tapped.size());

        TextView follow = card.findViewById(R.id.follow_text);
        // The starting follow state is read from the store, so the test holds whether user 1
        // already follows the photographer or not. The expected word and the backend state are
        // both flipped from it.
        boolean wasFollowing = backend.store().follows("1", String.valueOf(user.getId()));
        assertEquals(activity.getString(wasFollowing ? R.string.following : R.string.follow), follow.getText().toString());
        String followers = ((TextView) card.findViewById(R.id.followers_text)).getText().toString();
        follow.performClick();
        String next = activity.getString(wasFollowing ? R.string.follow : R.string.following);
        waitFor(() -> next.equals(follow.getText().toString()));
        assertEquals(!wasFollowing, backend.store().follows("1", String.valueOf(user.getId())));
        // Only a change in the follower text is checked, not its new number.
        assertFalse(followers.equals(((TextView) card.findViewById(R.id.followers_text)).getText().toString()));
        // The button ends enabled once the follow request has finished.
        assertTrue(follow.isEnabled());
    }

    /**
     * An activity card's header, bound to a backend user's follow: it tells who did what; the date
     * of the last day is relative, an older one a short date; a tap opens the user's profile.
     */
    @Test
    public void feedCardHeaderShowsTheActivityAndOpensItsUser() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        User user = fetchUser(4);
        User followed = fetchUser(2);
        FeedCardHeaderView header = new FeedCardHeaderView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(header);

        // The published time uses the app's own date-time format, which is what the header parses.
        String now = DateFormats.formatDateTime(new Date());
        header.bind(follow(user, followed, now));
        assertEquals("Kofi Mensah followed a photographer",
                ((TextView) header.findViewById(R.id.title_text_view)).getText().toString());
        TextView date = header.findViewById(R.id.date_text_view);
        assertEquals(DateFormats.relativeTimeSince(now), date.getText().toString());
        // Three days back (3 × 86,400,000 ms) is past the last day, so the header shows
        // formatStringDate's short date in place of relative time.
        String before = DateFormats.formatDateTime(new Date(System.currentTimeMillis() - 3 * 86_400_000L));
        header.bind(follow(user, followed, before));
        assertEquals(DateFormats.formatStringDate(before), date.getText().toString());

        header.performClick();
        // The tap opens the profile in a fragment-hosting activity, with the actor's id (4) in the
        // fragment args.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        assertEquals(4, opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS).getInt(ProfileFragment.USER_ID_KEY));
    }

    /**
     * Builds a follow activity: user is the actor and followed is the single object. The id is
     * "follow-" plus the time, and the fields not needed here are null or UNKNOWN__.
     */
    private static ActivityFeedItem<User, User> follow(User user, User followed, String published) {
        return new ActivityFeedItem<>("follow-" + published, null, Action.FOLLOW_ACTION, published, user,
                ObjectType.USER_OBJECT_TYPE, Collections.singletonList(followed), TargetType.UNKNOWN__, null);
    }

    /**
     * Looks up a user by the "userId" parameter and blocks until the backend answers.
     */
    private static User fetchUser(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        return ApiClient.getInstance().fetchUser(params).blockingFirst();
    }

    /**
     * Shows the sheet on the host's child fragment manager and waits for its user to load. It then
     * checks the loaded id matches and the pending row is gone before handing the sheet back.
     */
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
        // Gives up after 20 seconds; the final assertion then fails the test.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the loop carries on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Re-checks the condition after the loop, so a timeout fails here rather than passing
        // silently.
        assertTrue(done.getAsBoolean());
    }
}
