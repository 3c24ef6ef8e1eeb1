package com.ixnoto.viewer.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.galleries.galleries.GalleriesFragment;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;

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
 * The Kotlin discover pager's pages, each hosted in the app's fragment host with the arguments that the pager gives
 * it, fed by the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinDiscoverTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /** The featured galleries page lists the galleries an editor picked; a tap on one opens that gallery. */
    @Test
    public void theFeaturedGalleriesPageListsThePickedGalleriesAndOpensOne() throws Exception {
        Bundle featured = new Bundle();
        featured.putParcelable(GalleriesFragment.ARG_GALLERY_STREAM, GalleriesFragment.Stream.FEATURED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, GalleriesFragment.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, featured);
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycler_view);

        // Of the public galleries, only "Rain studies" was picked by an editor.
        List<String> picked = List.of("Rain studies");
        assertEquals(picked, await(() -> titles(cards), picked));
        TextView curator = cards.getChildAt(0).findViewById(R.id.gallery_curator_name_text);
        assertEquals(View.VISIBLE, curator.getVisibility());

        cards.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryDetailFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        Bundle args = opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS);
        assertEquals(203, args.getInt(GalleryDetailFragment.KEY_GALLERY_ID));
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

    /** The names of the list's cards, as laid out. */
    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.gallery_title_text);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
