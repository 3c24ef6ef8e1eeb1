/*
 * Runs the resource hub in the app's fragment host against the stub backend and follows one path
 * through it. The hub's child list shows the resources, a chip narrows the list, a card tap starts
 * a details screen, and that screen is then built from the started intent. Every wait goes through
 * await, which idles the main looper in up to 1000 passes of 10 ms and returns the last value
 * read, so a timeout shows the actual value in the assertion. titles lays the list out before
 * reading it, because a RecyclerView only makes its row views during layout.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.models.Resource;
import com.ixnoto.viewer.discover.resourcehub.DiscoverResourcesFragment;
import com.ixnoto.viewer.resources.ResourceDetailsFragment;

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
 * The resource hub (DiscoverResourcesFragment with its resources list), hosted as the app hosts its fragments: the
 * list shows the stub backend's resources, a kind's chip narrows it, and a tap on a card opens the resource's
 * details, which load the rest of the resource from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinScreens3Test {

    /**
     * A JUnit rule giving the test a fresh stub backend, which serves the hub's and the details
     * screen's requests.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theHubListsResourcesFiltersThemAndOpensOnesDetails() throws Exception {
        // The host is told only which fragment class to show, with no arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, DiscoverResourcesFragment.class);
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        // The hub is taken as the host's first fragment, and its list is a child fragment found by
        // the tag ResourcesFragment.
        Fragment hub = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment list = hub.getChildFragmentManager().findFragmentByTag("ResourcesFragment");
        RecyclerView cards = list.requireView().findViewById(R.id.recycler_view);

        // Newest first; the disabled resource is left out.
        List<String> all = List.of("Old town photo walk", "Harbour light at dawn", "Editing night streets live",
                "Ten rules for fog", "Portraits with one lamp");
        // await compares against this same list, so both the titles and their order must match.
        assertEquals(all, await(() -> titles(cards), all));
        TextView count = hub.requireView().findViewById(R.id.count_resources_text_view);
        assertEquals("5 resources", count.getText().toString());

        // The articles' chip (all, near me, articles, ...) asks for the articles alone.
        RecyclerView chips = hub.requireView().findViewById(R.id.chips_recycler_view);
        layOut(chips);
        // The chips exist as children only after layout; index 2 is the articles chip, following
        // the order given above.
        chips.getChildAt(2).performClick();
        assertEquals(List.of("Ten rules for fog"), await(() -> titles(cards), List.of("Ten rules for fog")));

        // After filtering, the first card is the only one, and its tap starts the details screen,
        // whose intent is read back from the shadow.
        cards.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailsFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        // The resource travels as a parcelable inside the fragment arguments bundle; its id is
        // compared as a string, so the check holds whatever numeric type getId returns.
        Resource resource = opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS).getParcelable(ResourceDetailsFragment.KEY_RESOURCE);
        assertEquals("502", String.valueOf(resource.getId()));

        HeadlessFragmentStackActivity details = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, opened).setup().get();
        TextView title = details.findViewById(R.id.resource_header_title);
        TextView description = details.findViewById(R.id.resource_details_text_View);
        // The title shows at once from the passed resource, while the description is awaited
        // because it comes from the backend.
        assertEquals("Ten rules for fog", title.getText().toString());
        String text = "How to meter, focus and compose when the world turns grey.";
        assertEquals(text, await(() -> description.getText().toString(), text));
        // The bottom shimmer must be gone once the details have loaded.
        assertEquals(View.GONE, details.findViewById(R.id.resource_detail_bottom_shimmer).getVisibility());
    }

    /** Runs the main looper until {@code read} gives {@code expected} (or a while has passed); gives the last read. */
    private static <T> T await(Supplier<T> read, T expected) throws InterruptedException {
        T value = read.get();
        // Calls expected.equals, so expected must not be null; a value that never matches stops
        // the loop after about ten seconds.
        for (int i = 0; i < 1000 && !expected.equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = read.get();
        }
        return value;
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920, so its rows exist as children.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The titles of the list's cards, as laid out. */
    private static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_text_view);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
