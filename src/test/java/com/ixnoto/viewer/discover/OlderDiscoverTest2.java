/*
 * Robolectric tests for the discover page's carousel, card and grid views. discoverSections
 * fetches the stub backend's v2 discover payload through the app's own HTTP client and parses it
 * into the page's model, and each test binds part of it to a view in a bare activity. The tests
 * then check the titles shown and the intent that a tap starts, which the shadow activity records.
 * Lists only create children during layout, so texts and sectionTitles measure and lay out the
 * root at a fixed size before walking the tree. await keeps idling the main looper until
 * asynchronous binding produces the expected value.
 */
package com.ixnoto.viewer.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import com.ixnoto.core.models.discover.DiscoverItemV2.Feature;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.network.models.discover.DiscoverPhotoItem;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.core.screens.search.results.SearchResultsFragment;
import app.shared.network.data.DataEventListener;
import app.shared.network.data.DataStore;
import app.shared.network.data.PhotoClickEvent;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.backend.BackendStub;

/** The older Java discover V2 page's carousel row and cards, fed by the stub backend's discover sections. */
@RunWith(RobolectricTestRunner.class)
public class OlderDiscoverTest2 {

    /**
     * A fresh stub backend for each test; the requests sent to BackendServer's API hosts in
     * discoverSections and in the screens are answered from it.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aCarouselShowsItsSectionsPhotosAndACardOpensItsFeaturesPhotos() throws Exception {
        // A plain activity, taken through its lifecycle, hosts the views under test and records
        // any intent their taps start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 is the section every test here treats as the one titled "Popular"; asserting its
        // group type first makes a changed payload fail here, not later in the carousel.
        DiscoverItemV2 popular = discoverSections().get(1);
        assertEquals(DiscoverItemV2.GroupType.CAROUSEL, popular.getGroupType());

        DiscoverCarouselView carousel = new DiscoverCarouselView(activity);
        // Here the view is attached before bindGroup, while the grid test binds first and attaches
        // afterwards.
        activity.setContentView(carousel);
        carousel.bindGroup(popular);

        assertEquals("Popular", carousel.mTitleTextView.getText().toString());
        List<String> photos = List.of("Window light", "Kingfisher", "Fog over the Douro");
        // texts pads its result to three entries, so subList(0, 3) cannot throw while the cards
        // are not laid out yet; await reruns the layout on every poll until the first three titles
        // match.
        assertEquals(photos, await(() -> texts(carousel.mRecyclerView, R.id.title_textview).subList(0, 3), photos));

        // A card opens the photos of the section's feature (its API URL), in the photo list.
        carousel.mRecyclerView.getChildAt(1).findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap's debouncer takes taps again
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The photo list is opened through the headless host, which names the fragment class in a
        // serializable extra and puts its arguments in a bundle.
        assertEquals(PhotosFragmentV2.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        // The parcelable in the bundle is the core DiscoverItemV2, not the network model imported
        // above, hence the full class name.
        com.ixnoto.core.models.discover.DiscoverItemV2 item =
                opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getParcelable(PhotosFragmentV2.ARG_DISCOVER_ITEM);
        assertEquals(Feature.POPULAR, item.getFeature());
    }

    @Test
    public void aCardOfAnotherListOpensTheSearchResultsOfItsUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third photo of the same section; overwriting its apiUrl with a search URL routes the
        // tap to search results instead of the photo list.
        DiscoverPhotoItem photo = discoverSections().get(1).getItems().get(2);
        photo.apiUrl = "https://" + BackendServer.API_HOSTS.get(0) + "/v1/photos/search?term=fog";
        DiscoverCarouselCardView card = new DiscoverCarouselCardView(activity);
        activity.setContentView(card);
        card.bindPhoto(photo);
        // bindPhoto sets the title before attachment settles, so the text can be read straight
        // away with no looper idling.
        assertEquals("Fog over the Douro", card.mTitleTextView.getText().toString());

        card.findViewById(R.id.container).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsFragment.class, opened.getSerializableExtra(FragmentStackActivity.FRAGMENT));

        // The results screen asks the URL's search: the one photo about fog.
        FragmentStackActivity results = Robolectric.buildActivity(FragmentStackActivity.class, opened).setup().get();
        // The search screen is the host's first fragment, and its photo list is the first of that
        // screen's child fragments.
        Fragment screen = results.getSupportFragmentManager().getFragments().get(0);
        PhotosFragmentV2 list = (PhotosFragmentV2) screen.getChildFragmentManager().getFragments().get(0);
        // await returns the supplier's boxed count, so the expected value is boxed as well so that
        // equals compares like with like; the list fills only after the search reply is handled on
        // the main looper.
        assertEquals(Integer.valueOf(1), await(() -> list.getAdapter().getItemCount(), 1));
        assertEquals("Fog over the Douro", results.getTitle().toString());
    }

    @Test
    public void theV2PageShowsTheDiscoverSections() throws Exception {
        // The expected titles are taken from the same payload in the stub's order, so the page
        // must keep that order.
        List<String> sections = new ArrayList<>();
        for (DiscoverItemV2 section : discoverSections()) sections.add(section.getTitle());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent from the bare activity; the recorded intent is then used to
        // build and set up the real host.
        FragmentStackActivity.launch(activity, DiscoverPhotosFragmentV2.class, null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        FragmentStackActivity host = Robolectric.buildActivity(FragmentStackActivity.class, opened).setup().get();
        DiscoverPhotosFragmentV2 page = (DiscoverPhotosFragmentV2) host.getSupportFragmentManager().getFragments().get(0);

        // The hero card, then a carousel row a feature, as the stub answers them.
        assertEquals(sections, await(() -> sectionTitles(page.mRecyclerView), sections));
        // Ties the page's second row to the section that the other tests pick by index 1.
        assertEquals("Popular", sections.get(1));
    }

    @Test
    public void aGridShowsItsSectionsPhotosAndAPhotoTapOpensItsFeaturesPhotos() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverItemV2 popular = discoverSections().get(1);
        DiscoverGridView grid = new DiscoverGridView(activity, null);
        grid.bindGroup(popular); // before it is attached, as the page's adapter binds it
        activity.setContentView(grid);
        // Binding before attachment must still fill the title, because the page's adapter binds
        // its rows that way.
        assertEquals("Popular", grid.mTitleTextView.getText().toString());
        assertEquals(View.VISIBLE, grid.mAllButton.getVisibility());
        // One grid cell per photo in the section; the count comes from the adapter, so it needs no
        // layout.
        assertEquals(popular.getItems().size(), grid.mRecyclerView.getAdapter().getItemCount());

        // A photo's tap tells the store which photo of which group, and opens the group's feature photos.
        List<PhotoClickEvent> clicks = new ArrayList<>();
        DataEventListener<PhotoClickEvent> listener = clicks::add;
        // The listener goes on the shared DataStore singleton, so it is removed right after the
        // tap to keep it from reaching other tests.
        DataStore.getInstance().addEventListener(listener).forEvent(PhotoClickEvent.KEY, false);
        // Called only for its layout; the result is dropped, but without it the grid has no child
        // for getChildAt(0) to return.
        texts(grid, R.id.title_textview);
        grid.mRecyclerView.getChildAt(0).performClick();
        DataStore.getInstance().removeEventListener(listener).fromEvent(PhotoClickEvent.KEY);
        assertEquals(1, clicks.size());
        // photoId is a plain int, so the model's boxed id is unboxed to match.
        assertEquals(popular.getItems().get(0).getPhoto().getId().intValue(), clicks.get(0).photoId);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosFragmentV2.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        com.ixnoto.core.models.discover.DiscoverItemV2 item =
                opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getParcelable(PhotosFragmentV2.ARG_DISCOVER_ITEM);
        assertEquals(Feature.POPULAR, item.getFeature());
    }

    /** The stub's discover sections, read as the older page's model. */
    private static List<DiscoverItemV2> discoverSections() throws Exception {
        // Sent through RestManager's client to the first API host, the same path the page itself
        // uses, so it gets the payload the page would render.
        Request request = new Request.Builder().url("https://" + BackendServer.API_HOSTS.get(0) + "/v2/discover/all?image_size%5B%5D=26").build();
        // try-with-resources closes the response body once it has been parsed.
        try (Response response = RestManager.getInstance().getClient().newCall(request).execute()) {
            // The naming policy maps snake_case JSON keys to camelCase fields, e.g. a key
            // "group_type" fills groupType and "api_url" fills apiUrl.
            Sections sections = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(response.body().charStream(), Sections.class);
            return sections.items;
        }
    }

    /**
     * Mirrors the payload's top-level object, whose "items" array holds the sections in page
     * order.
     */
    private static final class Sections {
        List<DiscoverItemV2> items;
    }

    /** Polls the main looper until the value shows (or about ten seconds pass), and gives the last value. */
    private static <T> T await(Supplier<T> value, T expected) throws InterruptedException {
        // Reading once before the loop returns at once, with no idling, when the value is already
        // right.
        T last = value.get();
        // 1000 passes with a 10 ms sleep each is about ten seconds; on timeout the last value is
        // returned and the caller's assertEquals shows what was actually there.
        for (int i = 0; i < 1000 && !expected.equals(last); i++) {
            // Runs the tasks posted to the main looper, where replies and adapter updates are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            last = value.get();
        }
        return last;
    }

    /** The titles of the page's sections, as laid out. */
    private static List<String> sectionTitles(RecyclerView sections) {
        View root = sections.getRootView();
        // A 10000-pixel height lets the list lay out every section; at a phone height only the
        // rows that fit on screen would be children and some titles would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            // The hero card and the carousel rows are different view classes with their own title
            // views; rows of any other kind add nothing.
            if (section instanceof DiscoverCarouselCardView) titles.add(((DiscoverCarouselCardView) section).mTitleTextView.getText().toString());
            if (section instanceof DiscoverCarouselView) titles.add(((DiscoverCarouselView) section).mTitleTextView.getText().toString());
        }
        return titles;
    }

    /** The texts of the views with id under group, as laid out, in order (none yet: empty). */
    private static List<String> texts(View group, int id) {
        View root = group.getRootView();
        // A 1080 by 1920 pass on the root makes the RecyclerViews below it create and bind the
        // children that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(group, id, texts);
        while (texts.size() < 3) texts.add("");
        return texts;
    }

    /**
     * Depth-first and parent before children, so the texts come in view-tree order, which for a
     * horizontal row is left to right.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }
}
