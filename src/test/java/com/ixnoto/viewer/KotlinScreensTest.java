/*
 * Runs the story detail screen against the stub backend, after signing in as user 1 and launching
 * the app. The detail intent is built with the host's newHeadlessIntent, and waitForText waits
 * until the headline shows. The test then checks the list, the like menu item and the intent that
 * a tap on the header starts. waitForText polls StartRunner's visible texts, idling the main
 * looper and sleeping 50 ms a pass, until the text appears or StartRunner.SETTLE_MILLIS elapses,
 * and returns the last texts either way.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.story.QuasaTixDetailFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The Kotlin screens brought in from the older list. The story detail (QuasaTixDetailFragment),
 * hosted as the app hosts its fragments: it fetches the story that its arguments name from the
 * stub backend and lists its headline with the author, its photo and its text; its menu offers to
 * like the story of another user; a tap on the author opens the author's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinScreensTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void storyDetailShowsTheStoryAndOpensItsAuthor() {
        StartRunner.signIn(backend, "1");
        StartRunner.launch();
        Bundle args = new Bundle();
        // Story 401 is named through the fragment's own key, and the fragment fetches that story
        // from the backend.
        args.putInt(QuasaTixDetailFragment.Companion.getKEY_STORY_ID(), 401);
        Intent intent = HeadlessFragmentStackActivity.newHeadlessIntent(
                RuntimeEnvironment.getApplication(), QuasaTixDetailFragment.class, args);
        Activity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();

        // The header row shows the headline and the author on two lines joined by a newline, so
        // the match is on the whole two-line text.
        String headline = "Waiting for the kingfisher\nKofi Mensah";
        List<String> texts = waitForText(activity, headline);
        assertTrue(texts.toString(), texts.contains(
                "I went back to the same bend of the river for nine mornings before the bird came close."));
        // the header, the story's one photo and its text
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Three items: the header, the one photo and the text; a second photo would raise the
        // count.
        assertEquals(3, list.getAdapter().getItemCount());
        // The like item is read from the toolbar menu; it shows here because the story belongs to
        // a user other than the signed-in one.
        MenuItem like = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.like);
        assertTrue(like.isVisible());
        assertEquals(activity.getString(R.string.like), like.getTitle().toString());

        View header = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only a row that is a TextView with exactly the headline text counts as the header.
            if (child instanceof TextView && headline.equals(((TextView) child).getText().toString())) header = child;
        }
        header.performClick();
        // Idling runs any work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        // The profile opens for user 4, passed as an int in the fragment arguments.
        assertEquals(4, opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS).getInt(ProfileFragment.USER_ID_KEY));
        // Opening the profile starts a new activity, and the story screen stays open rather than
        // finishing.
        assertFalse(activity.isFinishing());
    }

    /** Runs the main looper until [text] shows (the backend answers on a background thread). */
    private static List<String> waitForText(Activity activity, String text) {
        // A wall-clock deadline bounds the wait by time rather than by a count of passes.
        long deadline = System.currentTimeMillis() + StartRunner.SETTLE_MILLIS;
        List<String> texts = StartRunner.visibleTexts(activity);
        while (!texts.contains(text) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of being rethrown, since the method
                // declares no checked exception; the loop still ends at the deadline.
                Thread.currentThread().interrupt();
            }
            texts = StartRunner.visibleTexts(activity);
        }
        return texts;
    }
}
