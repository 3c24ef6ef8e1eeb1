/*
 * Every test starts from the main activity, launched for signed-in user 1 in the @Before method.
 * The test navigates with the same helper or call the app uses, and opened() builds the started
 * activity from the class name in its intent. Waiting is fixed, not conditional: settle() sleeps
 * and idles the main looper twelve times, about six seconds. The assertions therefore read the
 * screen after the stub backend's replies have been posted. The search test needs two launches,
 * because submitting the query starts the search activity again and the test delivers that intent
 * to the existing controller.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.Dispatcher;

import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;

import com.ixnoto.viewer.comments.BaseCommentListActivity;
import com.ixnoto.viewer.comments.CommentListActivity;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.search.SearchActivity;
import com.ixnoto.viewer.settings.SettingsFragment;

import comments.CommentNavigator;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photodetail.InAppMessageHandler;
import stubs.backend.BackendStub;

/**
 * The screens that a signed-in user opens from the main screen, each started by the app's own
 * call with the arguments that the app passes, and filled from the stub backend's seeded data
 * (stubs/backend/resources/stubs/backend/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest {

    /**
     * JUnit sets this stub backend up around each test method, before startSignedIn runs against
     * it.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * The launched main screen. Each test uses it as the context that starts the next activity.
     */
    private Activity main;

    @Before
    public void startSignedIn() {
        // Signs in before launching, so the main screen opens as user 1.
        StartRunner.signIn(backend, "1");
        main = StartRunner.launch();
    }

    @Test
    public void photoFullScreenShowsThePhotoWithItsPhotographer() {
        // as a link to a photo opens it (DeepLinkRouter.openFocusView): the photo by its id alone
        Intent intent = InAppMessageHandler.createFocusIntent(main, 103, null, null, false, null, false);
        // Only the photo id 103 and the prepared intent matter here; every other argument is null,
        // 0 or false.
        InAppMessageHandler.startFocusView(main, null, 103, intent, 0);

        // opened() checks the activity class; the title and display name then come from the
        // backend's record for photo 103.
        Activity focus = opened(FocusViewActivity.class);
        assertEquals("Puddle city", ((TextView) focus.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Tomasz Wren", ((TextView) focus.findViewById(R.id.display_name_text_view)).getText().toString());
    }

    @Test
    public void commentsShowTheirAuthorsAndBodies() {
        // as a link to a photo's comment opens them (DeepLinkRouter, CommentNavigator.openCommentList)
        Bundle args = new Bundle();
        args.putInt(CommentListActivity.PHOTO_ID_KEY, 101);
        args.putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, true);
        CommentNavigator.openCommentList(main, args);

        // The text list is passed as the failure message, so a missing text reports everything
        // that was on screen.
        List<String> texts = StartRunner.visibleTexts(opened(CommentListActivity.class));
        assertTrue(texts.toString(), texts.contains("Tomasz Wren"));
        assertTrue(texts.toString(), texts.contains("The second bridge fading out is perfect."));
    }

    @Test
    public void anotherUsersProfileShowsTheirHeaderAndPhotos() {
        // as a tap on a user opens it (CallbackAdapter.onUserClicked), without the shared element
        Dispatcher.startHeadlessWithTransition(main, ProfileFragment.class, ProfileFragment.makeArgs(2, null, null, null), null);

        // Passing null skips the class check, because the profile fragment is hosted by whatever
        // activity the dispatcher starts.
        FragmentActivity profile = (FragmentActivity) opened(null);
        assertEquals("Street corners after rain.", ((TextView) profile.findViewById(R.id.about_text_view)).getText().toString());
        // the signed-in user follows user 2
        assertEquals(profile.getString(R.string.following), ((TextView) profile.findViewById(R.id.follow_button)).getText().toString());
        // the photos page: user 2's photos, not the signed-in user's
        Fragment profileFragment = profile.getSupportFragmentManager().getFragments().get(0);
        // The profile fragment hosts its photos page as its first child fragment.
        PhotosFragmentV2 photos = (PhotosFragmentV2) profileFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(photos.getRecyclerView().isShown());
        // User 2 has two photos, 103 and 104. A negative index means a photo is absent, so both
        // indexes must be zero or more.
        assertEquals(2, photos.getAdapter().getItemCount());
        assertTrue(photos.getAdapter().indexOfPhotoId(103) >= 0 && photos.getAdapter().indexOfPhotoId(104) >= 0);
    }

    @Test
    public void galleryShowsItsNameDescriptionAndPhotos() {
        // as a link to a user's gallery opens it (DeepLinkRouter): the creator's and the gallery's ids
        Bundle args = new Bundle();
        args.putInt(GalleryDetailFragment.KEY_USER_ID, 3);
        args.putInt(GalleryDetailFragment.KEY_GALLERY_ID, 203);
        // The dispatcher hosts the gallery fragment in an activity that receives these arguments.
        Dispatcher.startActivityWithFlags(main, GalleryDetailFragment.class, args, null);

        FragmentActivity gallery = (FragmentActivity) opened(null);
        List<String> texts = StartRunner.visibleTexts(gallery);
        // containsAll checks the gallery name, its description and the creator's name, in any
        // order.
        assertTrue(texts.toString(), texts.containsAll(List.of("Rain studies", "Wet streets from friends.", "Ines Duarte")));
        GalleryDetailFragment detail = (GalleryDetailFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        // Gallery 203 holds two photos in the seeded data.
        assertEquals(2, detail.getPhotosFragment().getPhotoAdapter().getItemCount());
    }

    @Test
    public void searchFindsPhotosByKeyword() {
        // as the explore header's search button opens it (ExploreHeaderClickListener, type 0)
        main.startActivity(new Intent(main, SearchActivity.class).putExtra(SearchActivity.KEY_SEARCH_CONTENT_TYPE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Built by hand instead of through opened(), because the controller must be kept to
        // deliver the query's intent later.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        // the search view's submit starts the search screen again, which takes the query as a new intent
        ((SearchView) search.get().findViewById(R.id.search_view)).setQuery("fog", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the query's intent to the existing activity instead of building a second one.
        search.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle();

        // the photos page: the one photo tagged "fog"
        RecyclerView photos = search.get().findViewById(R.id.recycler_view);
        assertTrue(photos.isShown());
        // One item: only photo is tagged "fog".
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void bellShowsTheNotificationsAndTheStatsHighlights() {
        // the home tab's bell (HomeClickListener kind 2)
        main.findViewById(R.id.notification_icon).performClick();

        // The screen's texts include the notification lines and the highlight values from the
        // stats.
        List<String> texts = StartRunner.visibleTexts(opened(null));
        assertTrue(texts.toString(), texts.contains("started following you"));
        assertTrue(texts.toString(), texts.contains("selected your photo for Editors' choice"));
        // the uploads highlight: user 1 has two photos
        assertTrue(texts.toString(), texts.contains("2"));
    }

    @Test
    public void settingsOfferTheFreeTrialToAQualifiedUser() {
        SettingsFragment.startInstance(main);

        List<String> texts = StartRunner.visibleTexts(opened(null));
        // Only the prefix is compared, because the shown title may have more text after the string
        // resource.
        String trial = main.getString(R.string.free_trial_tips_title);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(trial)));
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened(Class<? extends Activity> expected) {
        // Idles first so that a start posted to the main looper has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the next started activity consumes it, so each call returns a different start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            // The class is loaded from the intent's component name, so any screen can be built
            // without knowing its type. setup() runs it through create, start and resume.
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class named by the intent but not found on the classpath fails the test as an
            // assertion.
            throw new AssertionError(e);
        }
        if (expected != null) assertEquals(expected, activity.getClass());
        // settle() runs before the activity is returned, so callers see the screen filled.
        settle();
        return activity;
    }

    /** Lets the screen's requests come back and the main looper run what they post. */
    private static void settle() {
        // Twelve rounds of 500 ms, six seconds in all, with no early exit. Replies that come later
        // are not waited for.
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and continues. Later sleeps then throw at once, so
                // an interrupt shortens the wait without failing the test.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
