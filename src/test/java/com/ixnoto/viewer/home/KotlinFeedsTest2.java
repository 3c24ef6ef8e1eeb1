/*
 * Robolectric tests that host three parts of the older feed in real activities: the featured blogs
 * list, the uploads card and the featured photographers strip. Each test checks what the part
 * renders and where its taps go. A stub backend rule answers every request, and signIn saves a
 * one-hour session for user 1 before each test. Data arrives in one of two ways: asynchronously,
 * polled by waitFor while it pumps the main looper, or from a blocking client call. Views are then
 * measured and laid out at fixed sizes so their children exist; hasText searches a view tree for a
 * label, and Taps records card callbacks as strings.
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

import androidx.appcompat.app.AppCompatActivity;

import app.graphql.operations.ApiClient;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.explore.indexpage.BlogsFragment;
import com.ixnoto.viewer.foryou.views.BlogCardView;
import com.ixnoto.viewer.home.views.FeedCardUploadsView;
import com.ixnoto.viewer.home.views.FeedFeaturedPhotographerRecyclerView;

import feedcards.CardActions;
import feedcards.FeaturedPhotographersView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
 * The older feed's lists, cards and adapters, hosted as their openers host them and fed by the
 * stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinFeedsTest2 {

    /**
     * JUnit rule that runs the stub backend around each test; its store issues the session tokens
     * used below.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        // Asks the stub's store for a token pair for user "1"; the returned map carries the two
        // token strings, read below by key.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Expiry is one hour (3,600,000 ms) past the current clock, so the saved token is not
        // already expired when the screens make their calls.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        // Persists the session in @Before, so every screen built afterwards in the test sends
        // signed-in requests.
        new SessionListener().save(token);
    }

    /** The featured blogs list, opened in the headless fragment host, shows the backend's blogs, newest first, one card each. */
    @Test
    public void blogsListShowsTheBackendBlogs() {
        // Built from newHeadlessIntent, so BlogsFragment is attached by the host from the intent;
        // setup() drives the activity through create, start and resume.
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class,
                HeadlessFragmentStackActivity.newHeadlessIntent(RuntimeEnvironment.getApplication(), BlogsFragment.class, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The blogs arrive on a background thread, so this polls until the adapter exists and
        // holds exactly two items, the backend's two blogs.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView with no size lays out no children and getChildAt would return null; 1080
        // by 4000 pixels is enough to attach both cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.getChildAt(0) instanceof BlogCardView);
        // Child 0 is the first adapter position, so these two title checks in this order are what
        // test newest-first.
        assertTrue(hasText(list.getChildAt(0), "One lens for a month"));
        assertTrue(hasText(list.getChildAt(1), "Reading winter light"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /**
     * The older feed's uploads card, bound to a backend photo, shows its title, author and likes;
     * its like, comment and avatar taps go to the card's listener with the photo and its author.
     */
    @Test
    public void uploadsCardShowsThePhotoAndHandsItsTapsOn() {
        // A bare activity is enough, because the card is built by hand and set as the whole
        // content view.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // blockingFirst waits for the client's first emission, so the photo is loaded before
        // binding and no polling is needed.
        Photo photo = ApiClient.getInstance().getPhoto(103).blockingFirst();
        List<String> taps = new ArrayList<>();
        // Taps appends one string per callback to taps, in call order, so the list below shows
        // both which callback fired and with what.
        FeedCardUploadsView card = new FeedCardUploadsView(activity, null, 0, new Taps(taps), activity);
        activity.setContentView(card);
        card.bind(photo);
        // Runs whatever bind posted to the main looper, so the texts read below are final.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Puddle city", ((TextView) card.findViewById(R.id.photo_title_feed)).getText().toString());
        assertEquals(photo.getUserDisplayName(), ((TextView) card.findViewById(R.id.user_name_text_feed)).getText().toString());
        // The expected likes label comes from the same plural resource and the photo's own count,
        // so the check holds for whatever likes count the backend returns.
        assertEquals(activity.getResources().getQuantityString(R.plurals.likes_count, photo.getLikesCount(), String.valueOf(photo.getLikesCount())),
                ((TextView) card.findViewById(R.id.likes_count_text_feed)).getText().toString());
        card.findViewById(R.id.like_button_feed).performClick();
        card.findViewById(R.id.comment_button_feed).performClick();
        card.findViewById(R.id.avatar_image_feed).performClick();
        // Each click adds one entry in order: like and comment carry photo 103's id, and the
        // avatar tap carries its author, user 2. An entry from any other callback would make the
        // lists unequal.
        assertEquals(List.of("like 103", "comment 103", "profile 2"), taps);
    }

    /**
     * The home feed's featured photographers strip shows the backend's featured photographers, one
     * card each; a tapped photo of one goes to the strip's listener, and a strip turned off turns
     * off its follow buttons.
     */
    @Test
    public void featuredPhotographersStripShowsThemAndHandsOnPhotoTaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<User> users = new ArrayList<>();
        // getItems() yields untyped items, so each is cast to User; the request is made with an
        // empty parameter map.
        for (Object user : ApiClient.getInstance().getFeaturedPhotographers(new HashMap<>()).blockingFirst().getItems()) users.add((User) user);
        // Robolectric's attribute set builder supplies the AttributeSet that the two-argument view
        // constructor takes.
        FeedFeaturedPhotographerRecyclerView strip = new FeedFeaturedPhotographerRecyclerView(activity, Robolectric.buildAttributeSet().build());
        List<Photo> tapped = new ArrayList<>();
        // Only onPhotoClicked is overridden; each tapped photo is appended to tapped, so its first
        // entry is the first tap.
        strip.setFeedFeaturedPhotographerViewListener(new FeaturedPhotographersView.FeaturedPhotographerViewListener() {
            @Override
            public void onPhotoClicked(Photo photo, List<Photo> photos) {
                tapped.add(photo);
            }
        });
        activity.setContentView(strip);
        strip.setPhotographers(users);
        // Idling applies the adapter update; the fixed 1080 by 1500 layout then attaches the rows
        // and their nested photo lists, so they can be read and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 1500);

        // Guards the getChildAt(0) and get(0) calls below: with no featured photographers there
        // would be no row to inspect.
        assertTrue(users.size() > 0);
        assertEquals(users.size(), strip.getAdapter().getItemCount());
        View row = strip.getChildAt(0);
        assertEquals(users.get(0).getDisplayName(), ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        RecyclerView photos = row.findViewById(R.id.photos_recyclerview);
        // Clicks the first photo of the first row's nested list; the listener must receive exactly
        // that user's first photo.
        photos.getChildAt(0).performClick();
        assertEquals(users.get(0).getPhotos().get(0), tapped.get(0));

        // After interaction is turned off, the looper is idled and the strip laid out again, so
        // the first row shows the new state before its follow button is read.
        strip.setInteractionEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        strip.layout(0, 0, 1080, 1500);
        assertTrue(!strip.getChildAt(0).findViewById(R.id.follow_text).isEnabled());
    }

    /** Writes down the card's taps: what was tapped and the photo's (or the user's) id. */
    private static class Taps implements CardActions.CardListener {
        /**
         * The caller's list is kept as given, so the test reads the recorded taps from the same
         * list it passed in.
         */
        private final List<String> taps;

        Taps(List<String> taps) {
            this.taps = taps;
        }

        /**
         * Each callback writes its own prefix, so a tap routed to the wrong callback shows up as a
         * wrong word rather than only a missing entry.
         */
        @Override public void onLikeClicked(View view, Photo photo) { taps.add("like " + photo.getId()); }
        @Override public void onCommentClicked(Photo photo) { taps.add("comment " + photo.getId()); }
        @Override public void onProfileClicked(User user, View view) { taps.add("profile " + user.getId()); }
        @Override public void onLikesClicked(Photo photo) { taps.add("likes " + photo.getId()); }
        @Override public void onMenuClicked(View view, Photo photo) { taps.add("menu " + photo.getId()); }
        @Override public void onLicensingClicked(Photo photo) { taps.add("licensing " + photo.getId()); }
        @Override public void onAvatarLongPressed(User user) { taps.add("preview " + user.getId()); }
        @Override public void onLongPressEnd() { taps.add("preview end"); }
        @Override public void onShareClicked(Photo photo) { taps.add("share " + photo.getId()); }
        @Override public void addToGallery(Photo photo) { taps.add("gallery " + photo.getId()); }
        @Override public void onMessageClicked(User user) { taps.add("message " + user.getId()); }
        @Override public void onCardClicked(View view, Photo photo) { taps.add("card " + photo.getId()); }
    }

    /**
     * Depth-first search: true at the first TextView whose text equals the string by content,
     * which also matches styled text. A view that is neither a TextView nor a ViewGroup ends its
     * branch with false.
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
        // A twenty-second wall-clock limit; each round idles the main looper to deliver posted
        // results, then sleeps 50 ms to let the background thread make progress.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop then goes on until
                // the condition or the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the loop, so a timeout fails the test here rather than in a
        // later assertion.
        assertTrue(done.getAsBoolean());
    }
}
