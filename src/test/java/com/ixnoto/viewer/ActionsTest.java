/*
 * Performs one backend-changing action per test through a real view on a real screen, then checks
 * both the stub backend's store and what the screen shows afterwards. The order is the same each
 * time: before signs in as user 1 and launches the main screen, app code records an activity
 * start, opened builds that recorded activity with Robolectric, and settle waits for its requests.
 * opened and settle alternate real sleeps with main-looper drains, because the stub backend's
 * answers arrive in real time rather than on Robolectric's paused clock, and their results are
 * then posted to the main looper.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Dispatcher;

import com.ixnoto.viewer.comments.BaseCommentListActivity;
import com.ixnoto.viewer.galleries.AddToGalleryActivity;
import com.ixnoto.viewer.comments.CommentListActivity;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.profile.ProfileFragment;

import comments.CommentNavigator;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photodetail.InAppMessageHandler;
import stubs.backend.BackendStub;

/**
 * The jobs that change the backend's state, each done through the screen's own control as the
 * stub backend's user 1 (Mira Okafor) does it: the backend holds the change and the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own stub backend; its
     * store() is what the assertions read.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    private Activity main;

    @Before
    public void startSignedIn() {
        StartRunner.signIn(backend, "1");
        main = StartRunner.launch();
    }

    @Test
    public void likeInThePhotoFullScreen() {
        // Window light (105), by Ines Duarte, which user 1 has not liked
        Intent intent = InAppMessageHandler.createFocusIntent(main, 105, null, null, false, null, false);
        // createFocusIntent only builds the intent; startFocusView records the start, which opened
        // then picks up and builds.
        InAppMessageHandler.startFocusView(main, null, 105, intent, 0);
        FocusViewActivity focus = (FocusViewActivity) opened(FocusViewActivity.class);

        focus.findViewById(R.id.imagebutton_like).performClick();
        settle();

        assertTrue(backend.store().liked("1", "105"));
        // the screen's photo, reloaded after the like, is the liked one
        assertTrue(focus.getCurrentPhoto().isLiked());
    }

    @Test
    public void followFromAnotherUsersProfile() {
        // Kofi Mensah (4), whom user 1 does not follow
        Dispatcher.startHeadlessWithTransition(main, ProfileFragment.class, ProfileFragment.makeArgs(4, null, null, null), null);
        // The profile is a fragment hosted by whatever activity the dispatcher starts, so opened
        // gets null and checks no class.
        Activity profile = opened(null);
        TextView follow = profile.findViewById(R.id.follow_button);
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());

        follow.performClick();
        settle();

        assertTrue(backend.store().follows("1", "4"));
        // the header shows the new state: the button and Kofi's one follower
        assertEquals(profile.getString(R.string.following), follow.getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.followers_text_view)).getText().toString());
    }

    @Test
    public void postACommentOnAPhoto() {
        // Fog over the Douro (101), its comments opened as a link to them opens them
        Bundle args = new Bundle();
        args.putInt(CommentListActivity.PHOTO_ID_KEY, 101);
        args.putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, true);
        CommentNavigator.openCommentList(main, args);
        Activity comments = opened(CommentListActivity.class);

        // the comment is sent with the keyboard's Enter
        TextView input = comments.findViewById(R.id.search_input);
        input.setText("Those greys are lovely.");
        // Only a down event is dispatched, and that single event is enough for the input to send
        // the comment here.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();

        // The store keeps comments as maps; the photo field goes through String.valueOf so that a
        // numeric or a string id both match 101.
        assertTrue(backend.store().comments.values().stream()
            .anyMatch(c -> "101".equals(String.valueOf(c.get("photo"))) && "Those greys are lovely.".equals(c.get("body"))));
        List<String> texts = StartRunner.visibleTexts(comments);
        assertTrue(texts.toString(), texts.contains("Those greys are lovely."));
    }

    @Test
    public void addAPhotoToAGallery() {
        // Puddle city (103), as the photo full screen's menu item "Add to gallery" opens the sheet
        Intent intent = InAppMessageHandler.createFocusIntent(main, 103, null, null, false, null, false);
        InAppMessageHandler.startFocusView(main, null, 103, intent, 0);
        FocusViewActivity focus = (FocusViewActivity) opened(FocusViewActivity.class);
        focus.addToGallery();
        Activity sheet = opened(AddToGalleryActivity.class);

        // a tap on the row of her gallery Grey mornings (201) checks it, saves and closes the sheet
        RecyclerView rows = sheet.findViewById(R.id.add_to_gallery_rv);
        View row = null;
        // Only rows currently laid out are children of the RecyclerView, so the gallery must be on
        // screen to be found; if several titles match, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.report_title_view);
            if (title != null && "Grey mornings".equals(title.getText().toString())) row = rows.getChildAt(i);
        }
        // On failure the message lists the sheet's visible texts, showing which galleries were
        // there.
        assertNotNull(StartRunner.visibleTexts(sheet).toString(), row);
        row.performClick();
        settle();

        // ids reads the list of photo ids stored under the gallery's photos field, so this checks
        // that 103 was saved into gallery 201.
        assertTrue(backend.store().ids(backend.store().galleries.get("201"), "photos").contains("103"));
        assertTrue(((CheckBox) row.findViewById(R.id.gallery_row_checkbox)).isChecked());
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
    }

    /** Launches the activity that the app started and returns it once its requests have settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened(Class<? extends Activity> expected) {
        // Drains the main looper first so that a start posted by the click is recorded before it
        // is read; getNextStartedActivity also removes what it returns, so each start is opened
        // only once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Activity activity;
        try {
            // The class comes from the recorded intent, and setup takes the activity through
            // create, start and resume with that intent, as a real launch would.
            activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (expected != null) assertEquals(expected, activity.getClass());
        settle();
        return activity;
    }

    /** Lets the screen's requests come back and the main looper run what they post. */
    private static void settle() {
        // Twelve rounds of 500 ms give requests about six seconds of real time, and each round
        // drains whatever has been posted by then; nothing ends the loop early, so every call
        // costs the full time.
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
