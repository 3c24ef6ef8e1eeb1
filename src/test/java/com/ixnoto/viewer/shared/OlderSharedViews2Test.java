/*
 * Robolectric tests for older shared views and screens, fed by the stub backend. The screens under
 * test are hosted in HeadlessFragmentStackActivity: the recommendations list, a user's galleries
 * stream and the add-location dialog. Each screen is named by class in the FRAGMENT extra and its
 * bundle in ARGS. The smaller views are built directly on an activity or the application: the
 * announcement tooltip, resource card, focus pager adapter, ad and quest banners and PxTextView.
 * Loaded content is read through await, which polls the main looper. shownTexts and shownNames
 * first measure and lay out the root at 1080 × 1920 so the RecyclerView creates its rows, then
 * read a text from each row.
 */
package com.ixnoto.viewer.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixnoto.models.Photo;
import com.ixnoto.network.models.FeedAdBanner;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.PxTextView;
import com.ixnoto.viewer.R;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.models.Location;
import com.ixnoto.sdk.models.Resource;
import com.ixnoto.viewer.feed.RemoteFeedBanner;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.viewer.shared.focusview.FocusViewPagerAdapter;
import com.ixnoto.viewer.shared.galleries.GalleriesFragment;
import com.ixnoto.viewer.shared.location.AddLocationFragment;
import com.ixnoto.viewer.shared.quests.FeedBannerView;
import com.ixnoto.viewer.shared.quests.QuestBannerView;
import com.ixnoto.viewer.shared.resources.ResourceCardView;
import com.ixnoto.viewer.shared.tooltips.AnnouncementTooltipView;
import com.ixnoto.viewer.shared.users.RecommendationsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import stubs.backend.BackendStub;

/** The older shared screens that came in, hosted as the app hosts its older fragments and fed by the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OlderSharedViews2Test {

    /**
     * A new BackendStub per test, since JUnit makes a new test object for each method.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void recommendationsShowTheRecommendedPeopleAndAPullReloadsThem() throws Exception {
        // The activity reads the fragment class and its args from these extras, and the screen
        // becomes its first fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, RecommendationsFragment.class)
                .putExtra(HeadlessFragmentStackActivity.ARGS, RecommendationsFragment.makeArgs());
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        RecommendationsFragment screen = (RecommendationsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = screen.getView();

        // shownNames sorts the names, so this list is alphabetical and the rows' order on screen
        // does not matter.
        List<String> featured = List.of("Ines Duarte", "Kofi Mensah", "Tomasz Wren");
        assertEquals(featured, await(() -> shownNames(root), featured));
        assertEquals("People", ((TabLayout) root.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
        assertEquals("Recommendations", activity.getTitle().toString());

        PxSwipeToRefreshLayout refresh = root.findViewById(R.id.swipe_layout);
        // Sets the spinner on by hand and calls onRefreshRequested(1) as a pull would. The await
        // then polls until the reload turns the spinner off, and the same three people must show
        // afterwards.
        refresh.setRefreshing(true);
        screen.onRefreshRequested(1);
        await(refresh::isRefreshing, false);
        assertFalse(refresh.isRefreshing());
        assertEquals(featured, shownNames(root));
    }

    @Test
    public void anAnnouncementTooltipShowsTwiceToItsUserAndThenStaysAway() {
        // Sets a current user before any tooltip is made.
        User.setCurrentUser(User.builder().id(3).username("ines").build());
        List<Boolean> shows = new ArrayList<>();
        // Each pass records shouldShow before tryShow, so pass i sees the count stored by the i
        // earlier tries. Passes 0 and 1 show; pass 2 finds two shows already stored and gives
        // false.
        for (int i = 0; i < 3; i++) {
            // A new tooltip each time, as each screen that holds one makes it: it reads the count that the last one stored.
            AnnouncementTooltipView tooltip = new AnnouncementTooltipView(RuntimeEnvironment.getApplication());
            shows.add(tooltip.shouldShow());
            tooltip.tryShow();
        }
        assertEquals(List.of(true, true, false), shows);
    }

    @Test
    public void aResourceCardShowsAComingWorkshopWithItsPlaceAndPrice() {
        ResourceCardView card = new ResourceCardView(RuntimeEnvironment.getApplication());
        // A start one day ahead (86,400,000 ms) is still to come, so the time row shows the
        // formatted date.
        Date start = new Date(System.currentTimeMillis() + 86_400_000L);
        Location place = new Location("PT", "Portugal", "Lisbon", 0, 0, null, null, "Rua da Rosa 12, Lisbon", null);
        card.bind(Resource.builder().id(5).typeName(Resource.WORKSHOP_RESOURCE_TYPE_NAME).title("Night streets")
                .startTime(start).price(12.5).currency("EUR").location(place).build());

        assertEquals("Night streets", text(card, R.id.title_text_view));
        assertEquals("Workshop", text(card, R.id.resource_type_text_view));
        assertEquals(View.VISIBLE, card.findViewById(R.id.time_text_view).getVisibility());
        assertEquals(app.feed.images.DateFormats.format(start, null), text(card, R.id.time_text_view));
        assertEquals("Rua da Rosa 12, Lisbon", text(card, R.id.location_text_view));
        // A price of 12.5 in EUR is shown with two decimals and the currency after it.
        assertEquals("12.50 EUR", text(card, R.id.price_text_view));

        // Rebinding the same card with a past start, a zero price and no location turns the time
        // to "Ended" and the price to "Free". It also hides the location row the first bind had
        // shown.
        card.bind(Resource.builder().id(6).title("Yesterday's walk").startTime(new Date(System.currentTimeMillis() - 86_400_000L))
                .price(0.0).build());
        assertEquals("Ended", text(card, R.id.time_text_view));
        assertEquals(View.GONE, card.findViewById(R.id.location_text_view).getVisibility());
        assertEquals("Free", text(card, R.id.price_text_view));
    }

    @Test
    public void aFocusPagerPageLoadsAPhotoThatCameWithoutItsFullScreenImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is tested on the support-library ViewPager.
        android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(activity);
        activity.setContentView(pager);
        List<Integer> moves = new ArrayList<>();
        // The adapter is told to focus photo 101. Its listener logs each move and moves the pager,
        // standing in for the screen that owns it.
        FocusViewPagerAdapter adapter = new FocusViewPagerAdapter(101, new FocusViewPagerAdapter.FocusViewPagerListener() {
            @Override
            public void onMoveToPosition(int position) {
                moves.add(position);
                pager.setCurrentItem(position);
            }

            @Override
            public void onPhotoViewTapped() {
            }
        });
        pager.setAdapter(adapter);
        // The photo arrives with an empty images object, so it has no full-screen image data.
        adapter.bind(new ArrayList<>(List.of(new Gson().fromJson("{\"id\": 101, \"images\": {}}", Photo.class))));
        // Binding reports one move, to position 0, where photo 101 sits.
        assertEquals(List.of(0), moves);

        // Each poll lays out the pager so it builds its page. The wait ends once the photo at
        // position 0 has image data for 1080 px, which means it was refetched from the backend.
        await(() -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            return adapter.getPhotoAtPosition(0).hasImageDataForSize(1080);
        }, true);
        // The refetched photo also brought the backend's name, not just the image.
        assertEquals("Fog over the Douro", adapter.getPhotoAtPosition(0).getName());
        assertEquals(1, pager.getChildCount());
    }

    @Test
    public void aFeedAdBannerOpensItsLinkAndTellsItsHostOfADismissal() {
        User.setCurrentUser(User.builder().id(3).username("ines").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBannerView banner = new FeedBannerView(activity);
        List<String> dismissals = new ArrayList<>();
        banner.setFeedBannerViewListener(() -> dismissals.add("dismissed"));
        banner.bindFeedAd(new FeedAdBanner("ad1", null, "Winter sale", "", "Half off a year of Awesome", "Get it",
                "https://shop.example/sale", true, false));

        assertEquals("Winter sale", text(banner, R.id.textview_title));
        assertEquals("Half off a year of Awesome", text(banner, R.id.textview_excerpt));
        assertEquals(View.GONE, banner.findViewById(R.id.textview_subtitle).getVisibility());
        assertEquals("Get it", text(banner, R.id.button_learn_more));

        // The learn-more click starts an activity whose data is the banner's link.
        banner.findViewById(R.id.button_learn_more).performClick();
        assertEquals(Uri.parse("https://shop.example/sale"), shadowOf(activity).getNextStartedActivity().getData());
        // The dismiss click calls the host's listener exactly once.
        banner.findViewById(R.id.button_dismiss).performClick();
        assertEquals(List.of("dismissed"), dismissals);
    }

    @Test
    public void aUsersGalleriesStreamShowsTheirPublicGalleriesAndACardOpensItsGallery() throws Exception {
        // The galleries stream is hosted like any older fragment, with args made by
        // GalleriesFragment.makeArgs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, GalleriesFragment.class)
                .putExtra(HeadlessFragmentStackActivity.ARGS, GalleriesFragment.makeArgs(1, true));
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();

        // Signed out: mira's private "To sort" stays hidden.
        assertEquals(List.of("Grey mornings"), await(() -> shownTexts(root, R.id.textview_title), List.of("Grey mornings")));
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Tapping the first card opens the gallery detail with that gallery's id, 201, in its
        // args.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryDetailFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        assertEquals(201, opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getInt(GalleryDetailFragment.KEY_GALLERY_ID));
    }

    @Test
    public void aQuestBannerShowsTheRemoteBannerAndItsButtonTellsTheHost() {
        // RemoteFeedBanner holds the banner content set here. bindFeedContent reads it later, so
        // it must be set before that call.
        RemoteFeedBanner.set("Golden hour week", "", "Seven evenings, one theme", "Join in", R.drawable.quest_banner_dismiss, null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuestBannerView banner = new QuestBannerView(activity);
        List<String> heard = new ArrayList<>();
        banner.setQuestBannerViewListener(new QuestBannerView.QuestBannerListener() {
            @Override
            public void onLearnMore(com.ixnoto.core.models.Quest quest) {
                heard.add("learn more " + quest);
            }

            @Override
            public void onDismiss(com.ixnoto.core.models.Quest quest) {
                heard.add("dismiss " + quest);
            }
        });
        banner.bindFeedContent();

        assertEquals("Golden hour week", text(banner, R.id.textview_title));
        assertEquals("Seven evenings, one theme", text(banner, R.id.textview_excerpt));
        assertEquals("Join in", text(banner, R.id.button_learn_more));
        assertEquals(View.GONE, banner.findViewById(R.id.textview_subtitle).getVisibility());
        // A remote banner shows its own image view and keeps the cover image hidden.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.imageview_remote_feed_banner).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.imageview_cover).getVisibility());

        banner.findViewById(R.id.button_learn_more).performClick();
        banner.findViewById(R.id.button_dismiss).performClick();
        // Both callbacks get a null quest, as the expected strings show; string concatenation
        // turns it into "null".
        assertEquals(List.of("learn more null", "dismiss null"), heard);
    }

    @Test
    public void anAddLocationDialogMadeWithoutArgumentsOpensItsSearchBar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is made with no argument bundle at all.
        AddLocationFragment dialog = AddLocationFragment.newInstance(null);
        dialog.show(activity.getSupportFragmentManager(), "location");
        // Idling runs the show transaction, so the dialog's view exists before its search bar is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(dialog.getView(), R.id.search_bar));
    }

    @Test
    public void aPlaceFetchedAfterTheAddLocationDialogWasDismissedIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Shown, dismissed and idled, so the dialog is gone before the place arrives. The test has
        // no assertion and passes as long as onPlaceFetched throws nothing.
        AddLocationFragment dialog = AddLocationFragment.newInstance(new Bundle());
        dialog.show(activity.getSupportFragmentManager(), "location");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onPlaceFetched(new AutocompletePrediction("lisbon", "Lisbon", "Portugal"),
                FetchPlaceResponse.newInstance(new Place("lisbon", "Lisbon", new LatLng(38.72, -9.14))));
    }

    /** A resource card's text view (com.ixnoto.ui.PxTextView) tints its drawable white when its layout says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPxTextViewTintsItsDrawableWhite() {
        // The start drawable is black, 4 px square, with the drawable color set to white. NATIVE
        // graphics mode lets the canvas really draw, so the centre pixel of the 4 × 4 bitmap comes
        // out white only if the tint was applied.
        PxTextView view = new PxTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pxDrawableStart, "@color/black").addAttribute(R.attr.pxDrawableSize, "4px")
                .addAttribute(R.attr.pxDrawableColor, "#FFFFFFFF").build());
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.getCompoundDrawablesRelative()[0].draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(2, 2));
    }

    /**
     * Throws if the view with that id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Polls the main looper until the value shows (or about ten seconds pass), and gives the last value. */
    private static <T> T await(Supplier<T> value, T expected) throws InterruptedException {
        T last = value.get();
        // At most 1000 rounds of a looper idle plus a 10 ms sleep, about ten seconds in all. The
        // caller checks the returned value itself.
        for (int i = 0; i < 1000 && !expected.equals(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            last = value.get();
        }
        return last;
    }

    /** The texts of the views with id in the list's rows, as laid out, in order. */
    private static List<String> shownTexts(View root, int id) {
        // The layout makes the RecyclerView create its visible rows. A root without a
        // recycler_view gives an empty list, and rows lacking the id are skipped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The names in the recommended people's rows, as laid out, sorted. */
    private static List<String> shownNames(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.people_user_name);
            if (name != null) names.add(name.getText().toString());
        }
        // Sorts in natural order (a null comparator), so callers compare against an alphabetical
        // list.
        names.sort(null);
        return names;
    }
}
