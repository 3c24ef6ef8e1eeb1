/*
 * One test starts the following-profile card demo through ActivityNavigator.startFragment and
 * builds the started activity in opened(), the same helper ComponentCards2Test has. It then checks
 * the card's profile, its listener, and the texts and visibility that this profile leads to.
 */
package com.ixnoto.viewer.uicomponentstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView;
import com.ixnoto.viewer.uicomponentstest.card.FollowingProfileCardComponentFragment;

import navigation.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The components demo's card screens, each opened as the components list opens its demos (in its
 * own fragment screen), showing its card filled from the demo's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentCardsTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void followingProfileCardShowsTheEditorsChoiceProfile() {
        // No activity is built by this call; opened() takes the recorded intent and builds it.
        ActivityNavigator.startFragment(RuntimeEnvironment.getApplication(),
            FollowingProfileCardComponentFragment.class, null);
        Activity demo = opened();

        assertEquals(demo.getString(R.string.following_profile_card_component_title), demo.getTitle().toString());
        FollowingProfileCardView card = demo.findViewById(R.id.following_profile_card_component_card);
        // The demo's fixture profile has id 61441, and the demo must also have set a listener on
        // the card.
        assertEquals(61441, (int) card.getFollowingProfile().getId());
        assertNotNull(card.getListener());
        TextView desc = card.findViewById(R.id.picked_stream_desc);
        // The description is the editor's choice string resource, not text taken from the profile.
        assertEquals(demo.getString(R.string.editor_choice_desc), desc.getText().toString());
        // Congratulated by the viewer, who is not the profile's user: the like stays shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.like_lottie_view).getVisibility());
    }

    /** Launches the activity that the app started and returns it once its main looper has settled. */
    @SuppressWarnings("unchecked")
    private static Activity opened() {
        // Idles first so the start call's posted work has run, and again after setup() so the
        // fragment's views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so that a missing class fails the test.
            throw new AssertionError(e);
        }
    }
}
