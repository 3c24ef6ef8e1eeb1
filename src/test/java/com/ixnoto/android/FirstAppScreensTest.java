/*
 * Runs the first app's tablet gallery and sets list in a bare TrackedActivity under a tablet-sized
 * configuration, with data from the stub backend. Both tests poll the main looper, 20 ms of looper
 * time and 10 ms of real time per round, until the screen shows it has loaded. Each then taps a
 * photo and checks the intent that opens PhotoDetailActivity. The gallery test also builds that
 * detail activity from the captured intent, to show it opens on the tapped photo.
 */
package com.ixnoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.photogallery.PhotoGalleryFragmentTablet;
import com.ixnoto.android.sets.SetsFragment;
import com.ixnoto.android.sets.SetsFragmentBase;
import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/**
 * The first app's tablet gallery: its first pager page loads the popular stream's first page from
 * the backend into the grid, and a tap on a photo opens the photo detail screen on that photo. A
 * user's sets: the list shows each set under its title with its photos, and a tap on a photo opens
 * the detail screen on the set's photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class FirstAppScreensTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theGalleryShowsThePopularStreamAndATapOpensThePhotoInTheDetailScreen() throws Exception {
        TrackedActivity host = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PhotoGalleryFragmentTablet()).commitNow();

        // loading is null until the pager page exists, so the loop waits both for the view to
        // appear and for it to hide. That is at most 1000 rounds, about 20 s of looper time.
        View loading = null;
        for (int i = 0; i < 1000 && (loading == null || loading.getVisibility() != View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            loading = host.findViewById(R.id.loading_page);
            Thread.sleep(10);
        }
        // The hidden loading view marks the page's data as bound.
        assertEquals(View.GONE, loading.getVisibility());
        GridView grid = host.findViewById(R.id.grid_view);
        assertTrue(grid.getAdapter().getCount() > 0);
        Photo first = (Photo) grid.getAdapter().getItem(0);
        // The stub data puts this photo first on the popular stream's first page.
        assertEquals("Fog over the Douro", first.name());

        // The adapter holds items before any row view exists. Layout runs on the main looper
        // alone, so this waits up to 100 steps with no real sleep.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // This passes the child, position 0 and id 0 to the grid's item listener, as a real tap
        // would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, the detail activity gets exactly the extras the gallery
        // sent.
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.photo_bar_title);
        // The title may be set by posted work, so this polls up to 100 looper steps before
        // comparing.
        for (int i = 0; i < 100 && !first.name().equals(title.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(first.name(), title.getText().toString());
    }

    @Test
    public void theSetsListShowsAUsersSetWithItsPhotosAndATapOpensThemInTheDetailScreen() throws Exception {
        TrackedActivity host = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        SetsFragment sets = new SetsFragment();
        Bundle args = new Bundle();
        // The fragment reads the user id and full name from its arguments, so they are set before
        // the transaction attaches it.
        args.putInt(SetsFragmentBase.INTENT_KEY_USER_ID, 1);
        args.putString(SetsFragmentBase.INTENT_KEY_USER_FULL_NAME, "Mira Okafor");
        sets.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sets).commitNow();

        View photo = null;
        // the set's photos take their taps once that set's page has loaded them
        for (int i = 0; i < 1000 && (photo == null || !photo.hasOnClickListeners()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // This looks up the photo again each round, as the set's row views are created only
            // after the set loads.
            photo = host.findViewById(R.id.set_photo_1);
            Thread.sleep(10);
        }
        // The set's title must be shown and the list visible before the tap.
        assertEquals("Grey mornings", ((TextView) host.findViewById(R.id.set_title)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.sets_list).getVisibility());

        photo.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the set's second photo opens the detail at index 1, with both of the set's
        // photos.
        assertEquals(1, opened.getIntExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, -1));
        assertEquals(2, opened.getParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS).size());
    }
}
