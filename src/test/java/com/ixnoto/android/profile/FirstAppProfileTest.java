/*
 * Builds the profile screen with an intent carrying a user that has only an id and a user name,
 * then pumps the main looper until the backend-loaded full name appears in the header. The counts,
 * follow button and list size are read only after that, because they come from the same backend
 * load and the name is the sign that it has landed. The About section's views are looked up again
 * after the toggle's click, since they may not be found until the click has been processed.
 */
package com.ixnoto.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * The first app's profile screen, opened as the flow and the friend finder open it (a partial user
 * under "USER_OBJECT"): it loads the full user and the user's photos from the backend into the
 * phone profile's header and list, and the "About" toggle shows the user's info.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstAppProfileTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void theProfileShowsTheUsersCountsAndPhotosAndItsAboutToggleShowsTheInfo() throws Exception {
        // Only id and user name are set, so any other value on screen must come from the
        // activity's own fetch.
        User partial = new User();
        partial.setId(1);
        partial.setUserName("mira");
        Intent intent = new Intent().putExtra(UserProfileActivity.INTENT_KEY_USER_OBJECT, partial);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.profile_list);
        TextView name = null;
        // Waits on the text rather than on the view, because the header view can exist with an
        // empty name before the fetch returns; gives up after 1000 rounds of 20 ms looper time and
        // 10 ms sleep.
        for (int i = 0; i < 1000 && (name == null || name.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            name = activity.findViewById(R.id.profile_name);
            Thread.sleep(10);
        }
        assertEquals("Mira Okafor", name.getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.profile_photos_count)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.profile_followers_count)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.profile_affection_count)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_follow_button).getVisibility());
        // One list row for each of the two photos that the backend holds for this user.
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.profile_toggle_info).performClick();
        TextView about = null;
        // No real sleep here: the about section needs only queued main-thread work to run, not a
        // background answer.
        for (int i = 0; i < 100 && about == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            about = activity.findViewById(R.id.profile_about_text);
        }
        assertEquals("Coasts, fog and early trains.", about.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.profile_equipment_list)).getText().toString().contains("Field 24"));
    }
}
