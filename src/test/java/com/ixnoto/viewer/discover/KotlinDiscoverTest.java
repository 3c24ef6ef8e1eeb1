package com.ixnoto.viewer.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.discover.photos.DiscoverPhotosFragment;
import com.ixnoto.viewer.galleries.galleries.GalleriesFragment;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.ui.NoSwipeViewPager;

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

/**
 * The Kotlin discover pager (DiscoverFragment), hosted in the app's fragment host, with its pages fed by the stub
 * backend: the photos page shows the discover sections, the galleries tab the galleries an editor picked.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinDiscoverTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /** The photos page (the first tab) shows the hero photo, then a row of each feature's photos. */
    @Test
    public void thePhotosPageShowsTheDiscoverSections() throws Exception {
        DiscoverFragment discover = openDiscover();
        NoSwipeViewPager pager = discover.requireView().findViewById(R.id.discover_pager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView sections = page(discover, DiscoverPhotosFragment.class).requireView().findViewById(R.id.discover_items);

        // The hero is the popular stream's top photo; the features without photos are left out.
        List<String> expected = List.of("Window light", "Popular", "Editors' Choice", "Upcoming", "Fresh");
        assertEquals(expected, await(() -> texts(sections, R.id.section_title, R.id.title_textview), expected));
        RecyclerView popular = sections.getChildAt(1).findViewById(R.id.section_photos);
        List<String> photos = List.of("Window light", "Kingfisher", "Fog over the Douro", "The tailor", "Puddle city");
        assertEquals(photos, await(() -> texts(popular, R.id.title_textview), photos));
    }

    /** A reference title read in English leaves the app's own language (here French) as it was. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr")
    public void anEnglishReferenceTitleLeavesTheAppLanguage() {
        com.ixnoto.core.models.discover.DiscoverPhotoItem.enResString(R.string.app_name);
        assertEquals("fr", app.core.BaseApplication.getAppContext().getResources().getConfiguration().locale.getLanguage());
    }

    /** A failed first load (a server error) shows the retry state in place of the sections; its retry loads them. */
    @Test
    public void aFailedLoadShowsTheRetryStateWhoseRetryLoadsTheSections() throws Exception {
        // A photo's pulse that is no number makes the discover call fail on the server (HTTP 500).
        backend.store().photo("105").put("pulse", "high");
        DiscoverFragment discover = openDiscover();
        Fragment photosPage = page(discover, DiscoverPhotosFragment.class);
        View retryState = photosPage.requireView().findViewById(R.id.empty_state_view);
        assertEquals(Boolean.TRUE, await(() -> retryState.getVisibility() == View.VISIBLE, Boolean.TRUE));

        backend.store().photo("105").put("pulse", 93.7);
        button((ViewGroup) retryState).performClick();
        RecyclerView sections = photosPage.requireView().findViewById(R.id.discover_items);
        List<String> expected = List.of("Window light", "Popular", "Editors' Choice", "Upcoming", "Fresh");
        assertEquals(expected, await(() -> texts(sections, R.id.section_title, R.id.title_textview), expected));
        assertEquals(View.GONE, retryState.getVisibility());
    }

    /** The galleries tab lists the galleries an editor picked; a tap on one opens that gallery. */
    @Test
    public void theGalleriesTabListsThePickedGalleriesAndOpensOne() throws Exception {
        DiscoverFragment discover = openDiscover();
        NoSwipeViewPager pager = discover.requireView().findViewById(R.id.discover_pager);
        pager.setCurrentItem(2);
        RecyclerView cards = page(discover, GalleriesFragment.class).requireView().findViewById(R.id.recycler_view);

        // Of the public galleries, only "Rain studies" was picked by an editor.
        List<String> picked = List.of("Rain studies");
        assertEquals(picked, await(() -> texts(cards, R.id.gallery_title_text), picked));
        TextView curator = cards.getChildAt(0).findViewById(R.id.gallery_curator_name_text);
        assertEquals(View.VISIBLE, curator.getVisibility());

        cards.getChildAt(0).performClick();
        Intent opened = shadowOf(discover.requireActivity()).getNextStartedActivity();
        assertEquals(GalleryDetailFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        Bundle args = opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS);
        assertEquals(203, args.getInt(GalleryDetailFragment.KEY_GALLERY_ID));
    }

    private static DiscoverFragment openDiscover() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, DiscoverFragment.class);
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DiscoverFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The pager's page of class {@code type}. */
    private static Fragment page(DiscoverFragment discover, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page;
        }
        throw new AssertionError("No page " + type.getSimpleName());
    }

    /** The first button in {@code group}. */
    private static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) return (Button) child;
            if (child instanceof ViewGroup && button((ViewGroup) child) != null) return button((ViewGroup) child);
        }
        return null;
    }

    /** Runs the main looper until {@code read} gives {@code expected} (or a while has passed); gives the last read. */
    private static <T> T await(Supplier<T> read, T expected) throws InterruptedException {
        T value = read.get();
        for (int i = 0; i < 1000 && !expected.equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = read.get();
        }
        return value;
    }

    /** The texts of the list's rows, as laid out: of each row, the first of {@code ids} that it holds. */
    private static List<String> texts(RecyclerView list, int... ids) {
        // Wide and tall enough for every row (the photo rows scroll sideways).
        list.measure(View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2160, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                    break;
                }
            }
        }
        return texts;
    }
}
