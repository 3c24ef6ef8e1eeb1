/*
 * Checks the gallery, banner and batch-upload cards and the feed fragment. Tests sign in, then
 * either build a view directly or host FeedFragment in FragmentStackActivity, and assert on text
 * and listener calls. Gallery data is joined from two sources into one Gallery: the gallery
 * listing and the photo ids held in the store. The feed's first page arrives asynchronously, so
 * the fragment tests poll the main looper until the adapter holds items. Only then do they read
 * the adapter's rows and the view model's page. Every listener records into a list owned by the
 * test instance, so each test sees only its own calls.
 */
package com.ixnoto.viewer.feedv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.User;
import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.rest.GalleriesRequest;
import com.ixnoto.viewer.R;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.feedv2.views.FeedBannerView;
import com.ixnoto.viewer.feedv2.views.FeedCardUploadsViewV2;
import com.ixnoto.viewer.feedv2.views.FeedGalleryView;

import app.diskcache.Identifiable;
import app.session.AccessToken;
import app.session.SessionListener;
import app.graphql.operations.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.backend.BackendStub;

/**
 * The feedv2 gallery card, hosted in an activity as the feed's adapter hosts it and bound to a
 * "gallery published" feed item of the stub backend's gallery: it shows the gallery and its photos
 * and hands its taps to the feed's gallery listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedV2Test2 {

    /**
     * Backs the token issuing, the gallery listing and the photo fetches; JUnit creates it anew
     * with each test instance.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /** The feed's gallery listener: it records each call as "method:id". */
    private final List<String> calls = new ArrayList<>();

    /**
     * An anonymous class, not a proxy: each of the four gallery listener methods records its own
     * entry, galleries by id and users by username.
     */
    private final FeedGalleryView.FeedGalleryListener listener = new FeedGalleryView.FeedGalleryListener() {
        @Override
        public void onGalleryClick(Gallery gallery) {
            calls.add("onGalleryClick:" + gallery.getId());
        }

        @Override
        public void openPhotographerProfile(User user) {
            calls.add("openPhotographerProfile:" + user.getUsername());
        }

        @Override
        public void showProfileSneakPeek(User user) {
            calls.add("showProfileSneakPeek:" + user.getUsername());
        }

        @Override
        public void dismissProfileSneakPeek() {
            calls.add("dismissProfileSneakPeek");
        }
    };

    /**
     * Issues a token pair for the user, saves it with a one-hour expiry, blocks until the current
     * user is fetched, and only then builds the activity.
     */
    private FragmentActivity signedIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        ApiClient.getInstance().getCurrentUser().blockingFirst();
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The editors' gallery as the feed's "gallery published" item carries it: with its photos, read from the backend. */
    private Gallery publishedGallery() {
        // The first gallery of the editors feature listing, requested with "rpp" and 5 as given.
        Gallery g = RestManager.getInstance().getGalleries(new GalleriesRequest("feature", "editors", "rpp", 5))
                .blockingFirst().getItems().get(0);
        // Photo ids come from the store's record of the gallery under its "photos" key. Each id is
        // parsed and fetched in turn, so the list keeps the store's order. A non-numeric id would
        // throw NumberFormatException.
        List<Photo> photos = backend.store().ids(backend.store().gallery(String.valueOf(g.getId())), "photos").stream()
                .map(id -> RestManager.getInstance().getPhoto(Integer.parseInt(id), Collections.emptyMap()).blockingFirst().getPhoto())
                .collect(Collectors.toList());
        // Every field is copied through the constructor and only the photos list is swapped in.
        // The positional order must match the constructor's parameters, because a swapped pair of
        // same-typed values would still compile.
        return new Gallery(g.getId(), g.getKind(), g.getUserId(), g.getItemsCount(), g.getName(), g.getDescription(),
                g.getSubtitle(), g.getCreatedAt(), g.getUpdatedAt(), g.getCreatedAt(), g.getToken(), g.getPrivacy(),
                g.getPublishable(), g.getNsfw(), g.getUser(), g.getCoverPhotos(), photos, g.getSlug(), g.getCoverPhotoId(),
                g.getEditorsChoice());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGalleryCardShowsTheBackendsGalleryAndHandsOnItsTaps() {
        FragmentActivity activity = signedIn("4");
        FeedGalleryView card = new FeedGalleryView(activity, listener);
        card.bind(new FeedItem<Identifiable>("e3", FeedItem.EVENT_TYPE_GALLERY_PUBLISHED, FeedItem.OBJECT_TYPE_GALLERY,
                Collections.singletonList(publishedGallery())));
        activity.setContentView(card);
        idle();

        assertEquals("Rain studies", text(card, R.id.gallery_title_text));
        assertEquals("Gallery by ines", text(card, R.id.gallery_details_author));
        // The photos adapter must hold 103 then 106, the order that publishedGallery built.
        assertEquals(List.of(103, 106), card.mPhotosView.getPhotosAdapter().getPhotos().stream()
                .map(p -> p.getId()).collect(Collectors.toList()));

        // The title click and the grid photo click both open the gallery, id 203. The author line
        // opens the photographer's profile.
        card.mGalleryTitleText.performClick();
        card.mGalleryDetailsAuthor.performClick();
        RecyclerView grid = card.mPhotosView.findViewById(R.id.photos_recycler_view);
        // findViewByPosition returns null until the grid has laid out, which the idle after
        // setContentView allows.
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertNotNull(second);
        second.performClick();
        assertEquals(List.of("onGalleryClick:203", "openPhotographerProfile:ines", "onGalleryClick:203"), calls);

        // a long press on the avatar previews the author's profile until the finger is lifted
        calls.clear();
        // The long click starts the preview and the separately dispatched ACTION_UP ends it. The
        // card reports each step to the listener.
        card.mAvatarView.performLongClick();
        long now = SystemClock.uptimeMillis();
        card.mAvatarView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(List.of("showProfileSneakPeek:ines", "dismissProfileSneakPeek"), calls);
    }

    /** The feed's rows as photo ids (each row's first photo). */
    private static List<Integer> photoIds(FeedAdapter adapter) {
        // Assumes every row's first object is a Photo; a row of another kind would throw
        // ClassCastException.
        return adapter.feedItems.stream().map(item -> ((Photo) item.getObjects().get(0)).getId()).collect(Collectors.toList());
    }

    /** The feed fragment hosted as the app hosts its screens, in FragmentStackActivity. */
    private static FragmentStackActivity feedActivity() {
        // The fragment class travels as a Serializable extra under FragmentStackActivity.FRAGMENT;
        // loadedFeed later finds the FeedFragment hosted this way.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentStackActivity.class)
                .putExtra(FragmentStackActivity.FRAGMENT, FeedFragment.class);
        return Robolectric.buildActivity(FragmentStackActivity.class, intent).setup().get();
    }

    /** The activity's feed fragment, once its first page from the backend is in its adapter. */
    private static FeedFragment loadedFeed(FragmentStackActivity activity) throws InterruptedException {
        FeedFragment fragment = null;
        // Polls up to 250 rounds, 20 ms apart (about 5 s of sleeping), until a fragment, its
        // adapter and at least one item exist. On timeout it returns what it found, possibly null
        // or an empty feed, and the caller's assertions fail.
        for (int i = 0; i < 250 && (fragment == null || fragment.feedAdapter == null || fragment.feedAdapter.feedItems.isEmpty()); i++) {
            // Idling runs posted main-thread work; the sleep gives background work time to deliver
            // its results.
            idle();
            Thread.sleep(20);
            // The fragment list is searched again each round, because the fragment may arrive
            // through a transaction still pending.
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FeedFragment) fragment = (FeedFragment) f;
            }
        }
        return fragment;
    }

    @Test
    public void theFeedFragmentListsTheFeedOfTheBackend() throws InterruptedException {
        signedIn("4");
        FeedFragment fragment = loadedFeed(feedActivity());
        // One more idle, so work posted after the items arrived is applied before the asserts.
        idle();
        assertNotNull(fragment);
        // user 4 follows users 1 and 3: their shown photos, newest first (107 is unlisted)
        assertEquals(List.of(102, 105, 101, 106), photoIds(fragment.feedAdapter));
        assertEquals(FeedItem.EVENT_TYPE_PHOTO_UPLOAD, fragment.feedAdapter.feedItems.get(0).getEventType());
        // The first loaded page counts as page 1.
        assertEquals(1, fragment.feedViewModel.getCurrentPage());
    }

    @Test
    public void aBatchUploadInTheFeedShowsAsAnUploadsCard() throws InterruptedException {
        signedIn("4");
        FeedFragment fragment = loadedFeed(feedActivity());
        assertNotNull(fragment);

        // the feed now holds a batch upload: two photos that user 1 uploaded at once
        Photo first = RestManager.getInstance().getPhoto(102, Collections.emptyMap()).blockingFirst().getPhoto();
        Photo second = RestManager.getInstance().getPhoto(105, Collections.emptyMap()).blockingFirst().getPhoto();
        // setItems replaces the adapter's rows with a single batch item holding two photos.
        fragment.feedAdapter.setItems(List.of(new FeedItem<Identifiable>("b1", "photo_batch_upload",
                FeedItem.OBJECT_TYPE_PHOTO, List.of(first, second))));
        idle();

        List<String> titles = new ArrayList<>();
        // Only laid-out children are scanned. The batch item must give one uploads card titled by
        // its first photo, and the second photo adds no card of its own.
        for (int i = 0; i < fragment.mRecyclerView.getChildCount(); i++) {
            View row = fragment.mRecyclerView.getChildAt(i);
            if (row instanceof FeedCardUploadsViewV2) titles.add(text(row, R.id.photo_title));
        }
        assertEquals(List.of(first.getName()), titles);
    }

    @Test
    public void theBannerCardHandsItsClickAndDismissToTheListener() {
        signedIn("4");
        FragmentStackActivity activity = feedActivity();
        List<String> events = new ArrayList<>();
        FeedBannerView card = new FeedBannerView(activity, new FeedFragment.FeedItemListener() {
            @Override
            public void onItemClicked(FeedItem item) {
                events.add("clicked:" + item.getId());
            }

            @Override
            public void onItemDismissed(FeedItem item) {
                events.add("dismissed:" + item.getId());
            }
        });
        // Fields are passed by position: the title and button label asserted below are the third
        // and sixth arguments.
        FeedAdBanner banner = new FeedAdBanner("b1", null, "Print sale", "", "Thirty percent off", "Shop",
                "https://shop.example/prints", true, false);
        card.bind(new FeedItem<Identifiable>("ad1", FeedItem.EVENT_TYPE_FEED_BANNER, "feedAdBanner", List.of(banner)));
        activity.setContentView(card);
        idle();

        assertEquals("Print sale", text(card, R.id.textview_title));
        assertEquals("Shop", card.mLearnMoreButton.getText().toString());
        // Both the click and the dismiss report the bound item's id, "ad1", not the banner's own
        // "b1".
        card.mLearnMoreButton.performClick();
        card.mDismissButton.performClick();
        assertEquals(List.of("clicked:ad1", "dismissed:ad1"), events);
    }
}
