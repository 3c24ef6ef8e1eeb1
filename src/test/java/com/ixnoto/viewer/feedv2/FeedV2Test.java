/*
 * Drives the feed cards through a signed-in session against the backend rule. Each test signs a
 * user in first, builds a card wired to a recording listener, and binds it to a FeedItem wrapping
 * photos fetched with blocking calls. It then sets the card as the activity content and drains the
 * main looper before asserting on views and on the recorded calls. The listener is one dynamic
 * proxy, so every listener method lands in the shared calls list. JUnit builds a new test instance
 * per method, so that list starts empty in every test.
 */
package com.ixnoto.viewer.feedv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.jackie.ItemStore;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView;
import com.ixnoto.viewer.feedv2.views.FeedCardRecommendedPhotosViewV2;
import com.ixnoto.viewer.feedv2.views.FeedCardUploadsViewV2;

import app.diskcache.Identifiable;
import app.session.AccessToken;
import app.session.SessionListener;
import app.graphql.operations.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendStub;

/**
 * The feedv2 cards, hosted in an activity as the feed's adapter hosts them and bound to feed items
 * of the stub backend's photos: the photo card shows its photo and hands its taps to the feed's
 * listener, a new state of the photo from the backend reaches the card through the item store, and
 * the recommended photos card lists the item's photos in its carousel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedV2Test {

    /**
     * Supplies the token issuing and photo data used below; a fresh rule instance exists per test,
     * as JUnit creates the class anew for each test method.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /** The feed's card listener: it records each call as "method:photoId". */
    private final List<String> calls = new ArrayList<>();

    /**
     * A JDK dynamic proxy answers every method of the listener interface with one handler, so the
     * test need not implement each method. The entry is the method name plus the id of the last
     * Photo argument. A call with no Photo records an empty id, e.g. "name:".
     */
    private final FeedCardBaseView.FeedCardActionListener listener = (FeedCardBaseView.FeedCardActionListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{FeedCardBaseView.FeedCardActionListener.class}, (proxy, method, args) -> {
                Photo photo = null;
                // args is null for methods without parameters, hence the empty array before
                // looping.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof Photo) {
                        photo = (Photo) arg;
                    }
                }
                calls.add(method.getName() + ":" + (photo == null ? "" : photo.getId()));
                // Returning null suits void methods; a listener method with a primitive return
                // type would throw on unboxing.
                return null;
            });

    /** Signs in the stub backend's user, as the app's start does, and returns the activity that hosts the cards. */
    private FragmentActivity signedIn(String userId) {
        // The store issues a token pair for the user id, and the map's two token strings are read
        // back into the session token.
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Expiry is set one hour (3,600,000 ms) ahead, so the saved token is not already past its
        // expiry date.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        // Blocks until the current user is fetched with the saved token, so that fetch has
        // finished before the activity is built.
        ApiClient.getInstance().getCurrentUser().blockingFirst();
        // setup() takes the activity through create, start and resume, so views set as content are
        // attached to a live window.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static Photo photo(int id) {
        // Blocks on the first emission, with no extra query parameters; tests compare the card's
        // text against this fetched Photo's data.
        return RestManager.getInstance().getPhoto(id, Collections.emptyMap()).blockingFirst().getPhoto();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the main looper's queued work, so posted layout and binding tasks finish before
        // assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo card bound to the backend's photo 101, shown in the activity. */
    private FeedCardUploadsViewV2 shownCard(FragmentActivity activity) {
        FeedCardUploadsViewV2 card = new FeedCardUploadsViewV2(activity, 0, listener, activity);
        // A single photo under the upload event type: the item shape the uploads card binds.
        card.bind(new FeedItem<Identifiable>("e1", FeedItem.EVENT_TYPE_PHOTO_UPLOAD, FeedItem.OBJECT_TYPE_PHOTO,
                Collections.singletonList(photo(101))));
        activity.setContentView(card);
        // Idling after attaching lets the layout pass run, so views have sizes and text before
        // callers click or measure them.
        idle();
        return card;
    }

    @Test
    public void thePhotoCardShowsTheBackendsPhotoAndHandsOnItsTaps() {
        FragmentActivity activity = signedIn("4");
        Photo fog = photo(101);
        FeedCardUploadsViewV2 card = new FeedCardUploadsViewV2(activity, 0, listener, activity);
        // Set before bind, so the card already holds its feed position when it binds.
        card.setFeedPosition(3);
        card.bind(new FeedItem<Identifiable>("e1", FeedItem.EVENT_TYPE_PHOTO_UPLOAD, FeedItem.OBJECT_TYPE_PHOTO,
                Collections.singletonList(fog)));
        activity.setContentView(card);
        idle();

        assertEquals("Fog over the Douro", text(card, R.id.photo_title));
        assertEquals("Mira Okafor", text(card, R.id.user_name_text));
        assertEquals("2 likes", text(card, R.id.likes_count_text));
        // Only non-emptiness is checked, so the assertion does not depend on when the test runs.
        assertFalse(text(card, R.id.date_text).isEmpty());
        assertEquals(View.VISIBLE, card.findViewById(R.id.like_button).getVisibility());
        // another user's photo: no licensing status
        assertEquals(View.GONE, card.findViewById(R.id.licensing_status_text).getVisibility());

        // The three clicks must give exactly three listener calls, in click order; the menu button
        // reports onPhotoPressed.
        card.findViewById(R.id.like_button).performClick();
        card.findViewById(R.id.comment_button).performClick();
        card.findViewById(R.id.menu_button).performClick();
        assertEquals(List.of("onLikeClicked:101", "onCommentClicked:101", "onPhotoPressed:101"), calls);
    }

    @Test
    public void aTapOnThePhotoOpensTheFeedItem() {
        FragmentActivity activity = signedIn("4");
        FeedCardUploadsViewV2 card = shownCard(activity);

        // the user's finger goes down on the photo and lifts, as the window hands the touches on
        View image = card.findViewById(R.id.feed_image_view);
        // The tap point is the image's centre in window coordinates. For example, an image placed
        // at (0, 200) and sized 1080 x 720 is tapped at (540, 560).
        int[] at = new int[2];
        image.getLocationInWindow(at);
        float x = at[0] + image.getWidth() / 2f;
        float y = at[1] + image.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the decor view sends the events through every parent's touch
        // handling, as real input would.
        View window = activity.getWindow().getDecorView();
        // The up event follows 50 ms after the down, short of the long-press timeout, so the pair
        // reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // no second tap follows, so the tap is confirmed as a single one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Exactly one call: the tap opens the item and triggers no like or other action.
        assertEquals(List.of("onFeedItemClicked:101"), calls);
    }

    @Test
    public void aNewStateOfThePhotoFromTheBackendReachesTheCard() {
        FragmentActivity activity = signedIn("4");
        FeedCardUploadsViewV2 card = shownCard(activity);
        // Baseline: the like button starts unselected, so a later selected state can only come
        // from the update below.
        assertFalse(card.findViewById(R.id.like_button).isSelected());

        // the user likes the photo; the photo as the backend has it now is put in the store
        assertTrue(ApiClient.getInstance().likePhoto(101, null).blockingFirst());
        // A freshly fetched Photo object, not the card's own, so the card can only see the change
        // through the store.
        ItemStore.getInstance().put(photo(101));
        idle();

        // The photo's 2 likes plus this like give "3 likes".
        assertEquals("3 likes", text(card, R.id.likes_count_text));
        assertTrue(card.findViewById(R.id.like_button).isSelected());
        // mPhoto is read directly to show that the card replaced its field with the stored state,
        // not just its views.
        assertTrue(card.mPhoto.isLiked());
    }

    @Test
    public void theRecommendedCardListsTheItemsPhotosInItsCarousel() {
        FragmentActivity activity = signedIn("4");
        // Three photos in order: the carousel is expected to keep this order, with 103 first.
        List<Identifiable> photos = List.of(photo(103), photo(104), photo(105));
        FeedCardRecommendedPhotosViewV2 card = new FeedCardRecommendedPhotosViewV2(activity, listener, activity);
        card.setFeedPosition(5);
        card.bind(new FeedItem<>("e2", "photo_recommendation", FeedItem.OBJECT_TYPE_PHOTO, photos));
        activity.setContentView(card);
        idle();

        RecyclerView carousel = card.findViewById(R.id.recycler_view);
        assertEquals(3, carousel.getAdapter().getItemCount());
        // Carousel children are themselves uploads cards; findViewByPosition gives null for an
        // unlaid position, hence the null check.
        FeedCardUploadsViewV2 first = (FeedCardUploadsViewV2) carousel.getLayoutManager().findViewByPosition(0);
        assertNotNull(first);
        assertEquals("Puddle city", text(first, R.id.photo_title));
        // The child takes the parent's feed position, 5, and its own index, 0, within the
        // carousel.
        assertEquals(5, first.mFeedPosition);
        assertEquals(0, first.mCarouselPosition);
        // The child's gallery button reports the child's photo, 103, to the same listener.
        first.findViewById(R.id.gallery_button).performClick();
        assertEquals(List.of("onGalleryClicked:103"), calls);
    }
}
