/*
 * Tests the older Java discover pieces against a stub backend. The photos and galleries pages run
 * inside the older HeadlessFragmentStackActivity; DiscoverPhotosAdapter and DiscoverHeaderView run
 * on their own in a bare Activity. texts() measures and lays out the whole view hierarchy at 1080
 * by 1920, then collects, depth-first, the texts of views with a given id. Lists and covers come
 * from backend calls, so await idles the main looper and sleeps until a read matches. Taps are
 * checked through the intents the host captured or, for the adapter, through a listener that
 * records each tapped title and index.
 */
package com.ixnoto.viewer.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.viewer.profile.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.backend.BackendStub;

/** The older Java discover pages, each hosted in the older screens' fragment host and fed by the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OlderDiscoverTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void thePhotosPageShowsTheFeaturesThenTheCategoriesAndACardOpensItsPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, DiscoverPhotosFragment.class);
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        // The page fragment is the host's only fragment, and its view holds the grid.
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        androidx.recyclerview.widget.RecyclerView grid = root.findViewById(R.id.recycler_view);

        List<String> shown = List.of("Undiscovered", "Popular", "Just for you", "Editors' Choice", "Fresh", "Abstract", "Aerial");
        // Only the first seven titles are compared: the five features, then the first two
        // categories.
        assertEquals(shown, await(() -> texts(grid, R.id.discover_title).stream().limit(7).collect(java.util.stream.Collectors.toList()), shown));
        // The categories' header comes between the features and the categories, a whole row wide like the hero card.
        assertEquals("Categories", ((TextView) grid.getChildAt(5)).getText().toString());
        // A compact card's width is the yardstick. The hero (child 0) and the header (child 5)
        // must each be over one and a half times it; for example, a 360-wide compact card needs
        // them over 540.
        int compact = grid.getChildAt(1).getWidth();
        assertTrue(grid.getChildAt(0).getWidth() > compact * 3 / 2 && grid.getChildAt(5).getWidth() > compact * 3 / 2);

        // Child 4 is Fresh, the last feature before the header.
        grid.getChildAt(4).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosFragmentV2.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        // The tapped card's item travels as a Parcelable under ARG_DISCOVER_ITEM in the ARGS
        // bundle.
        DiscoverItemV2 item = opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getParcelable(PhotosFragmentV2.ARG_DISCOVER_ITEM);
        assertEquals(DiscoverItemV2.Feature.FRESH, item.getFeature());
    }

    @Test
    public void theGalleriesPageShowsTheFeaturedTrendingAndNewGalleriesAndAFeaturedCoverOpensItsGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, DiscoverGalleriesFragment.class);
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();

        // Featured: the public gallery an editor picked. Trending: by its photos' views. New: newest first.
        // The private "To sort" is in none.
        assertEquals(List.of("Rain studies"), await(() -> texts(root.findViewById(R.id.featured_galleries_viewpager), R.id.gallery_title), List.of("Rain studies")));
        // Both public galleries appear in the trending and new sections, in the same order.
        List<String> both = List.of("Grey mornings", "Rain studies");
        assertEquals(both, await(() -> texts(root.findViewById(R.id.popular_galleries_section), R.id.textview_title), both));
        assertEquals(both, await(() -> texts(root.findViewById(R.id.new_galleries_section), R.id.textview_title), both));
        // The popular section is titled Trending.
        assertEquals("Trending", ((TextView) root.findViewById(R.id.popular_galleries_section).findViewById(R.id.section_title)).getText().toString());

        ViewPager pager = root.findViewById(R.id.featured_galleries_viewpager);
        // The pager's first child is the first featured card, and its cover photo takes the click.
        pager.getChildAt(0).findViewById(R.id.gallery_cover_photo).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryDetailFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        // 203 is the picked gallery's id, passed as KEY_GALLERY_ID in the ARGS bundle.
        assertEquals(203, opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getInt(GalleryDetailFragment.KEY_GALLERY_ID));

        // A trending card's owner opens the owner's profile (mira, user 1, made "Grey mornings").
        View section = root.findViewById(R.id.popular_galleries_section);
        ((ViewGroup) section.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.imageview_avatar).performClick();
        // Each getNextStartedActivity call takes the next captured intent, so this one is the
        // avatar's, not the cover's.
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        // The first trending card's owner has user id 1.
        assertEquals(1, opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getInt(ProfileFragment.USER_ID_KEY));
    }

    @Test
    public void theDiscoverCardsShowTheFeaturesAndCategoriesFetchTheirCoversAndATapGivesTheItemsIndex() throws Exception {
        // A bare Activity hosts the adapter on its own, with no discover fragment around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        List<String> taps = new ArrayList<>();
        // The click listener records each tap as the item's title and the index the adapter
        // reports; the end of the test compares these.
        DiscoverPhotosAdapter adapter = new DiscoverPhotosAdapter((card, item, index) -> taps.add(item.getTitle() + " " + index), 1);
        List<DiscoverItem> items = DiscoverItem.getFeatureList();
        // Features come first, then the categories, so the first category sits at position 5.
        items.addAll(DiscoverItem.getSortedCategoryList(false, false));
        adapter.bind(items);
        list.setAdapter(adapter);
        activity.setContentView(list);

        List<String> titles = List.of("Undiscovered", "Popular", "Just for you", "Editors' Choice", "Fresh", "Abstract");
        // Six titles: the five features and the first category. This list has no categories
        // header, as the click on child 5 below shows.
        assertEquals(titles, await(() -> texts(list, R.id.discover_title).stream().limit(6).collect(java.util.stream.Collectors.toList()), titles));
        // The hero card shows its subtitle, the compact ones don't.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.description).getVisibility());
        // Child 1 is a compact card, so its description is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.description).getVisibility());

        // Each card asks the backend for its cover: Popular's is the first popular photo's, at the cards' size.
        String popular = "https://" + stubs.backend.BackendServer.MEDIA_HOSTS.get(0) + "/images/photo/101/25.png";
        // The item itself is polled, because the fetched cover URL is stored on it; the host part
        // is the stub server's first media host.
        assertEquals(popular, await(() -> items.get(1).getCoverUrlSmall(), popular));
        texts(list, R.id.discover_title); // lays the list out at full size again (the looper's passes use the test window's)

        // A category's index counts from the end of the features.
        list.getChildAt(5).performClick();
        list.getChildAt(1).performClick();
        // Taps are recorded in click order.
        assertEquals(List.of("Abstract 0", "Popular 1"), taps);
    }

    @Test
    public void theDiscoverHeaderShowsTheItemAndItsCoverFromTheBackend() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverHeaderView header = new DiscoverHeaderView(activity);
        activity.setContentView(header);
        // fromFeature builds the item for the Fresh feature.
        DiscoverItem fresh = DiscoverItem.fromFeature(DiscoverItem.Feature.FRESH);
        header.setItem(fresh);

        assertEquals("Fresh", ((TextView) header.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(activity.getString(R.string.discover_subtitle_fresh), ((TextView) header.findViewById(R.id.textview_subtitle)).getText().toString());
        // A feature item shows its avatar icon.
        assertEquals(View.VISIBLE, header.findViewById(R.id.imageview_avatar).getVisibility());
        // The cover is fetched once and kept on the item: the one fresh photo's, at the header's size.
        String cover = "https://" + stubs.backend.BackendServer.MEDIA_HOSTS.get(0) + "/images/photo/104/23.png";
        // The method reference lets await re-read the cover URL from the item on every round.
        assertEquals(cover, await(fresh::getCoverUrlLarge, cover));

        // A tag has no icon: its avatar goes.
        DiscoverHeaderView tagHeader = new DiscoverHeaderView(activity);
        tagHeader.setItem(DiscoverItem.fromSearchTerm("fog"));
        // This is checked right after setItem with no looper time, so the avatar is hidden
        // synchronously.
        assertEquals(View.GONE, tagHeader.findViewById(R.id.imageview_avatar).getVisibility());
    }

    /** Polls the main looper until the value shows (or about ten seconds pass), and gives the last value. */
    private static <T> T await(Supplier<T> value, T expected) throws InterruptedException {
        T last = value.get();
        // About ten seconds: 1000 rounds of idle plus a 10 ms sleep.
        for (int i = 0; i < 1000 && !expected.equals(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            last = value.get();
        }
        // The last value is returned even on timeout, so the caller's assertion shows what was
        // actually read.
        return last;
    }

    /** The texts of the views with id under group, as laid out, in order. */
    private static List<String> texts(View group, int id) {
        // The root is measured and laid out, not just the group, so the lists create their rows
        // and widths are real enough to compare.
        View root = group.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(group, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Both the id and the type must match. A non-TextView with the id adds nothing, but its
        // children are still searched.
        if (view.getId() == id && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }
}
