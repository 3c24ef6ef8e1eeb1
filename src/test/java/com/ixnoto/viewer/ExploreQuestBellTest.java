/*
 * Covers Explore's grids and lists, a category page, entering a photo into a quest through the
 * uploads library, and the bell's notification rows, each after a signed-in start as user 1. The
 * Config qualifiers give a phone-sized screen, so the lists lay out the children that the view
 * searches look for. The helpers walk the view tree recursively: list finds the first
 * RecyclerView, collectPhotos and find gather photo ids or a bell row, and cellOf looks among the
 * laid-out grid cells. await drains the main looper in 100 ms steps of real time until a condition
 * holds or time runs out, since stub backend answers arrive in real time.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import activities.ActivityNotificationView;
import app.diskcache.FeedStore;
import app.explore.cards.ExploreCardAdapter;
import app.navigation.Dispatcher;
import app.photo.view.PhotoGridItemView;

import com.ixnoto.core.models.Photo;
import com.ixnoto.viewer.explore.ExploreFragment;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.quests.QuestDetailsFragment;
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment;
import com.ixnoto.viewer.quests.UploadsLibraryActivity;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import photodetail.InAppMessageHandler;
import photos.PhotosAdapter;
import stubs.backend.BackendStub;

/**
 * Explore's sections and a category, entering one of her photos in a quest, and the bell's items,
 * as the stub backend's user 1 (Mira Okafor) does them after a signed-in start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExploreQuestBellTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void exploreGridsShowTheirFeatureAndTheFeaturedPhotographersShow() {
        ExploreFragment explore = openExplore();
        // Waits only for editor's choice and the featured photographers; the other sections are
        // asserted right after, so they must have loaded by then too.
        await(() -> ids(explore.getEditorsChoiceView()).size() > 0 && explore.getFeaturedPhotographersView().getAdapter().getData().size() > 0);

        // each grid holds the published photos of its own stream
        assertEquals(Set.of(101, 103, 105, 106, 108), ids(explore.getPopularPhotosView()));
        // The ids are compared as sets, so the grids' order is not checked, only which ids appear.
        assertEquals(Set.of(104, 109), ids(explore.getFreshPhotosView()));
        assertEquals(Set.of(101), ids(explore.getEditorsChoiceView()));
        // the categories, the featured galleries and the three featured photographers (users 2, 3 and 4)
        assertEquals(5, explore.getTopCategoriesView().getAdapter().getData().size());
        assertEquals(2, explore.getFeaturedGalleriesView().getAdapter().getData().size());
        assertEquals(3, explore.getFeaturedPhotographersView().getAdapter().getData().size());
        // isShown also requires every ancestor to be visible, so this checks that the section is
        // not hidden anywhere up its tree.
        assertTrue(explore.getFeaturedPhotographersView().isShown());
    }

    @Test
    public void aCategoryTapShowsTheCategorysPhotos() {
        ExploreFragment explore = openExplore();
        RecyclerView categories = list(explore.getTopCategoriesView());
        // A tap needs a laid-out child as well as loaded data, so both are awaited.
        await(() -> explore.getTopCategoriesView().getAdapter().getData().size() > 0 && categories.getChildCount() > 0);

        // LANDSCAPES, the first category: its popular page holds Fog over the Douro, its fresh page Dust road
        categories.getChildAt(0).performClick();
        // The category screen is hosted by an activity whose class is not asserted.
        Activity category = opened(null);
        Set<Integer> shown = new TreeSet<>();
        // The set is refilled on every poll, so ids counted while the grids were still loading do
        // not linger; the wait ends when exactly two ids are shown.
        await(() -> {
            shown.clear();
            collectPhotos(category.getWindow().getDecorView(), shown);
            return shown.size() == 2;
        });
        assertEquals(Set.of(101, 109), shown);
    }

    @Test
    public void submitOneOfHerPhotosToAQuest() {
        Activity main = signedIn();
        // Rivers and bridges (601), which holds her Fog over the Douro (101) already
        Dispatcher.startHeadlessWithTransition(main, QuestDetailsFragment.class, QuestDetailsFragment.makeArgs(601), null);
        // The quest details fragment runs in a FragmentActivity, whose fragment manager is used
        // below to reach the submit sheet.
        FragmentActivity quest = (FragmentActivity) opened(null);
        List<String> texts = StartRunner.visibleTexts(quest);
        assertTrue(texts.toString(), texts.containsAll(List.of("Tips", "Prize", "Rules")));

        // Submit, then "choose from my uploads"
        quest.findViewById(R.id.quest_action_button).performClick();
        // The sheet is a dialog fragment added on the main looper, so the looper is drained before
        // the sheet is looked up by its tag in the details fragment's child manager.
        shadowOf(Looper.getMainLooper()).idle();
        QuestDetailsFragment details = (QuestDetailsFragment) quest.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SubmitToQuestBottomSheetDialogFragment sheet = (SubmitToQuestBottomSheetDialogFragment)
            details.getChildFragmentManager().findFragmentByTag("SubmitToQuestBottomSheetDialogFragment");
        sheet.getBinding().buttonFeatureOnly.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The uploads library is started for a result, so its intent is kept and later passed to
        // receiveResult together with the library's result.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UploadsLibraryActivity library = Robolectric.buildActivity(UploadsLibraryActivity.class, request).setup().get();
        RecyclerView grid = list(library.findViewById(R.id.photos_fragment_container));
        // Grid cells appear only once the uploads have loaded and been laid out, so the wait is on
        // the cell for 102.
        await(() -> cellOf(grid, 102) != null);

        // her Night train (102) is picked and Done returns it
        cellOf(grid, 102).performClick();
        library.findViewById(R.id.done_button).performClick();
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        // The two activities were built separately, so the library's result intent is delivered to
        // the quest activity by hand.
        shadowOf(quest).receiveResult(request, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        await(() -> backend.store().ids(backend.store().quests.get("601"), "entries").contains("102"));

        // List equality checks order too: the new entry is appended after the one already there.
        assertEquals(List.of("101", "102"), backend.store().ids(backend.store().quests.get("601"), "entries"));
    }

    @Test
    public void theBellsItemsOpenWhatTheyName() {
        Activity main = signedIn();
        main.findViewById(R.id.notification_icon).performClick();
        Activity bell = opened(null);

        // "started following you": Kofi Mensah's profile
        row(bell, "started following you").getBinding().messageText.performClick();
        List<String> profile = StartRunner.visibleTexts(opened(null));
        assertTrue(profile.toString(), profile.contains("Kofi Mensah"));

        // "liked your photo": the liked photo, Fog over the Douro (101), full screen
        row(bell, "liked your photo").getBinding().messageText.performClick();
        // The photo screen is not built here; only the recorded intent is read, to check its
        // target and its INITIAL_PHOTO_ID_KEY extra, which reads -1 if missing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FocusViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra(InAppMessageHandler.INITIAL_PHOTO_ID_KEY, -1));
    }

    private Activity signedIn() {
        // a new process: the feed store, a singleton that outlives the test's application, starts empty
        FeedStore.getInstance().clearAll();
        StartRunner.signIn(backend, "1");
        return StartRunner.launch();
    }

    private ExploreFragment openExplore() {
        MainActivity main = (MainActivity) signedIn();
        main.findViewById(R.id.action_explore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab click, the current tab wraps the Explore fragment; the cast fails if the
        // tab did not switch.
        return (ExploreFragment) main.getCurrentTab().getWrappedFragment();
    }

    /** Launches the activity that the app started and returns it once its requests have come back. */
    @SuppressWarnings("unchecked")
    private static Activity opened(Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (expected != null) assertEquals(expected, activity.getClass());
        // A condition that never holds makes this a fixed five-second wait for the new screen's
        // requests.
        await(() -> false, 5_000);
        return activity;
    }

    private static void await(BooleanSupplier done) {
        // Ten seconds of real time is the default limit; when it passes the call just returns, and
        // the caller's asserts report the failure.
        await(done, 10_000);
    }

    /** Runs the main looper until [done] holds or [millis] have passed (background requests take real time). */
    private static void await(BooleanSupplier done, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        // One drain runs before the first check, so a condition that already holds costs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The ids of the photos of an explore grid. */
    private static Set<Integer> ids(View grid) {
        Set<Integer> ids = new TreeSet<>();
        // Explore cards mix photos with other items; only Photo items are counted.
        for (Object item : ((ExploreCardAdapter) list(grid).getAdapter()).getItems()) {
            if (item instanceof Photo) ids.add(((Photo) item).getId());
        }
        return ids;
    }

    /** The ids of the photos of every photo grid (PhotosFragment) under [view]. */
    private static void collectPhotos(View view, Set<Integer> ids) {
        // Only lists backed by a PhotosAdapter count, and the walk goes on below every ViewGroup,
        // so nested grids are included.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PhotosAdapter) {
            for (Photo photo : ((PhotosAdapter) ((RecyclerView) view).getAdapter()).getItems()) ids.add(photo.getId());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPhotos(((ViewGroup) view).getChildAt(i), ids);
        }
    }

    /** The grid's cell that shows the photo [id]. */
    private static View cellOf(RecyclerView grid, int id) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Cells not yet bound to a photo return null and are skipped; a null result means the
            // photo has no laid-out cell.
            if (cell instanceof PhotoGridItemView && ((PhotoGridItemView) cell).getPhoto() != null
                && ((PhotoGridItemView) cell).getPhoto().getId() == id) return cell;
        }
        return null;
    }

    /** The bell's row whose message is [message]. */
    private static ActivityNotificationView row(Activity bell, String message) {
        ActivityNotificationView found = find(bell.getWindow().getDecorView(), message);
        // If no row matches, the failure message lists the screen's visible texts.
        assertNotNull(StartRunner.visibleTexts(bell).toString(), found);
        return found;
    }

    private static ActivityNotificationView find(View view, String message) {
        // The message must match the row's whole text exactly; the search is depth-first and
        // returns the first match.
        if (view instanceof ActivityNotificationView
            && message.equals(((ActivityNotificationView) view).getBinding().messageText.getText().toString())) {
            return (ActivityNotificationView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActivityNotificationView found = find(((ViewGroup) view).getChildAt(i), message);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first list inside [view]. */
    private static RecyclerView list(View view) {
        // Depth-first: the first RecyclerView in child order wins, including the view itself;
        // returns null if there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
