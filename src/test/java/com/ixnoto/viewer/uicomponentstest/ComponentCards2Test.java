/*
 * Robolectric tests that open each card demo through ActivityNavigator and then check what the
 * card shows and where its taps go. The opened() helper idles the main looper, takes the intent
 * the application started, builds and sets up that activity class, and idles again. Each test must
 * therefore call startFragment before opened(). Tap results are read from ShadowLog through
 * assertLogged, or from the fragment's view model. The featured photographers and mood galleries
 * demos run as child fragments of DemoHostFragment and its subclass MoodDemoHostFragment.
 */
package com.ixnoto.viewer.uicomponentstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.explore.views.ExploreFeaturedPhotographersView;
import com.ixnoto.viewer.foryou.views.PhotoCardView;
import com.ixnoto.viewer.foryou.views.PhotographerCardView;
import com.ixnoto.viewer.foryou.views.QuasaTixCardView;
import com.ixnoto.viewer.uicomponentstest.card.PhotoCardComponentFragment;
import com.ixnoto.viewer.uicomponentstest.card.PhotographerCardComponentFragment;
import com.ixnoto.viewer.uicomponentstest.card.QuasaTixCardComponentFragment;
import com.ixnoto.viewer.uicomponentstest.explore.ExploreFeaturedPhotographersComponentFragment;
import com.ixnoto.viewer.uicomponentstest.explore.ExploreMoodGalleriesComponentFragment;
import com.ixnoto.viewer.explore.views.ExploreMoodGalleriesView;
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;

import java.util.List;

import app.diskcache.FeedStore;
import app.gallery.detail.GalleryCoverViewModel;
import com.ixnoto.core.jackie.ItemCursor;
import com.ixnoto.core.models.MoodGallery;

import navigation.ActivityNavigator;

import photo.card.PhotoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.BackendStub;

/**
 * The components demo's story, photographer, photo, featured photographers and mood galleries card
 * screens, each opened as the built card demos are (in its own fragment screen): the card shows its
 * view model's data, and its taps reach the view model.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentCards2Test {

    /**
     * JUnit applies this rule around every test in the class, including the two that only build a
     * host fragment or a view model.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void storyCardShowsTheStoryAndReportsItsTaps() {
        // Nothing is built here; opened() reads back the activity intent this call starts and
        // builds the activity from it.
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(), QuasaTixCardComponentFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.photo_story_card_component_title), demo.getTitle().toString());
        QuasaTixCardView card = demo.findViewById(R.id.quasatix_card_component_card);
        // The demo's story has id -1, and the tap log below repeats that same id.
        assertEquals(-1, (int) card.getStory().getId());
        TextView headline = card.findViewById(R.id.tv_title);
        assertEquals("Excepteur sint occaecat cupidatat non proident, sunt in culpa ", headline.getText().toString());

        // The card tap logs the story id ("story clicked: -1"), while the headline tap logs a null
        // title value.
        card.performClick();
        headline.performClick();
        // assertLogged checks for any matching entry under the tag, so these two checks hold
        // whichever tap was logged first.
        assertLogged("StoryViewModel", "story clicked: -1");
        assertLogged("StoryViewModel", "story prominent title clicked: null");
    }

    @Test
    public void photographerCardShowsThePhotographerAndReportsItsTaps() {
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(), PhotographerCardComponentFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.photographer_card_component_title), demo.getTitle().toString());
        PhotographerCardView card = demo.findViewById(R.id.photographer_card_component_card);
        // The photographer with id 1000 is also the first card in the featured photographers row
        // below.
        assertEquals(1000, (int) card.getUser().getId());
        TextView location = card.findViewById(R.id.photographer_location);
        assertEquals("Wuhan, China", location.getText().toString());
        // Four photos: the grid, not the single photo.
        assertEquals(View.VISIBLE, card.findViewById(R.id.photo3).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.single_photo).getVisibility());
        // The crown flag that the user's constructor defaults to.
        assertEquals(View.VISIBLE, card.findViewById(R.id.union_badge).getVisibility());

        // The name tap is logged with the user id, 1000, and the source link sits on the demo
        // screen outside the card.
        card.findViewById(R.id.photographer_name).performClick();
        demo.findViewById(R.id.photographer_card_component_link_to_source).performClick();
        assertLogged("StoryPhotosViewModel", "prominent title clicked: 1000");
        assertLogged("StoryPhotosViewModel", "link to source tapped");
    }

    @Test
    public void photoCardShowsThePhotoAndItsLikeReachesTheViewModel() {
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(), PhotoCardComponentFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.photo_card_component_title), demo.getTitle().toString());
        PhotoCardView card = demo.findViewById(R.id.photo_card_component_card);
        assertEquals(0, (int) card.getPhoto().getId());
        assertFalse(card.getPhoto().isLiked());

        // The like's effect is only checked after idling, so any work the click posts to the main
        // looper has run.
        card.findViewById(R.id.like_lottie_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If several fragments match, the last one in the manager's list is kept; the cast assumes
        // the demo activity is a FragmentActivity.
        Fragment screen = null;
        for (Fragment f : ((FragmentActivity) demo).getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoCardComponentFragment) screen = f;
        }
        // A provider on the fragment's own store returns the PhotoViewModel already created there
        // under the default key, so this reads the same instance the card is bound to.
        PhotoViewModel model = new ViewModelProvider(screen).get(PhotoViewModel.class);
        assertTrue(model.photo.getValue().getPhoto().isLiked());
        assertTrue(card.getPhoto().isLiked());

        // A second tap takes the like back, in the view model too.
        card.findViewById(R.id.like_lottie_view).performClick();
        // No idle runs before this check, so the unlike must reach the view model during the click
        // itself.
        assertFalse(model.photo.getValue().getPhoto().isLiked());
    }

    @Test
    public void featuredPhotographersShowTheViewModelsPhotographers() {
        // The demo shares its view model through its parent fragment: it is hosted as a child.
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(), DemoHostFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.featured_photographers_component_title), demo.getTitle().toString());
        ExploreFeaturedPhotographersView row = demo.findViewById(R.id.explore_featured_photographers_component_view);
        // The view's items and the adapter's count must both be 5; a mismatch would mean the list
        // was not handed the same data.
        assertEquals(5, row.getItems().size());
        RecyclerView list = row.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on opened() having idled after setup.
        PhotographerCardView first = (PhotographerCardView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1000, (int) first.getUser().getId());
        TextView location = first.findViewById(R.id.photographer_location);
        assertEquals("Wuhan, China", location.getText().toString());
    }

    @Test
    public void moodGalleriesShowTheViewModelsGalleriesAndATapOpensTheGallery() throws Exception {
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(), MoodDemoHostFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.mood_galleries_component_title), demo.getTitle().toString());
        ExploreMoodGalleriesView row = demo.findViewById(R.id.explore_mood_galleries_component_view);
        assertEquals(4, row.getItems().size());
        RecyclerView list = row.findViewById(R.id.list);
        // Here both counts must be 4.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tranquil Terrains", ((TextView) first.findViewById(R.id.mood_title)).getText().toString());

        // A tap on the cover opens the gallery's screen in the fragment host.
        first.findViewById(R.id.mood_cover).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the demo's own
        // intent, read in opened(), is not seen again here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the gallery was not opened", next);
        assertEquals(HeadlessFragmentStackActivity.class.getName(), next.getComponent().getClassName());
        // The fragment class travels as a Serializable extra, which is why it compares equal to
        // the Class object itself.
        assertEquals(MoodGalleryDetailFragment.class, next.getSerializableExtra(HeadlessFragmentStackActivity.EXTRA_FRAGMENT_CLASS));

        // The gallery's screen takes the server's answer for its slug.
        FragmentActivity screen = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, next).setup().get();
        // The headless activity holds a single fragment stack, and the gallery fragment is taken
        // as its first entry.
        MoodGalleryDetailFragment gallery = (MoodGalleryDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Polls at most 100 rounds of 50 ms, about five seconds, idling the main looper each round
        // so results posted from background work are delivered, and stops as soon as the state
        // holder has a value.
        for (int i = 0; i < 100 && gallery.viewModel.getStateHolder().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer came", gallery.viewModel.getStateHolder().getValue());
    }

    /** A gallery's view model cleared before its gallery came leaves no listener of its own in the feed store. */
    @Test
    public void aClearedGalleryModelLeavesNoListenerBehind() {
        // A bare store belongs to no activity, so the test can clear it directly.
        ViewModelStore store = new ViewModelStore();
        // The factory builds a GalleryCoverViewModel for id 240 and slug "gone" whatever class is
        // asked for, and type.cast throws if any other class is requested.
        GalleryCoverViewModel model = new ViewModelProvider(store, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                // a gallery that the server no longer has
                return type.cast(new GalleryCoverViewModel(240, "gone"));
            }
        }).get(GalleryCoverViewModel.class);
        // Clearing the store calls the model's onCleared before any gallery could have arrived.
        store.clear();

        // A false result is taken to mean that no listener with this callback remained for the
        // cursor of gallery 240 of type MoodGallery.
        assertFalse(FeedStore.getInstance().removeListener(model.getGalleryCallback(), new ItemCursor(240, MoodGallery.class)));
    }

    /** A parent screen holding the mood galleries demo as its child fragment. */
    public static class MoodDemoHostFragment extends DemoHostFragment {
        @Override
        Fragment child() {
            // Only the child differs; the frame and the commitNow step are inherited unchanged.
            return ExploreMoodGalleriesComponentFragment.newInstance();
        }
    }

    /** A parent screen holding the featured photographers demo as its child fragment. */
    public static class DemoHostFragment extends Fragment {
        /**
         * The id is generated for each instance, so the child is added into this fragment's own
         * frame and not into a container elsewhere in the activity.
         */
        private final int containerId = View.generateViewId();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(containerId);
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // commitNow adds the child while this view is being created, so the demo's views are
            // in place by the time the activity's setup ends.
            getChildFragmentManager().beginTransaction()
                .add(containerId, child())
                .commitNow();
        }

        /**
         * Package-private hook that MoodDemoHostFragment overrides to host a different demo.
         */
        Fragment child() {
            return ExploreFeaturedPhotographersComponentFragment.newInstance();
        }
    }

    private static void assertLogged(String tag, String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        boolean found = false;
        for (ShadowLog.LogItem item : logs) {
            // The loop does not stop at the first match and only needs an exact message match in
            // any entry under the tag.
            found |= message.equals(item.msg);
        }
        assertTrue(tag + " did not log \"" + message + "\"", found);
    }

    /** Launches the activity that the app started and returns it once its main looper has settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened() {
        // Idling first lets any posted start run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            // The activity class is loaded by the name in the intent's component, and setup()
            // takes the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // A second idle runs work posted during setup, such as list layout, before the tests
            // query views.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets callers fail the test without declaring throws.
            throw new AssertionError(e);
        }
    }
}
