package com.ixnoto.viewer.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.core.models.User;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;

import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendStub;

/**
 * The Classes screens' jobs, fed by the stub backend: the older class screen loads a class by its
 * id and shows it (a premium member gets the play button, which puts the trailer's player in the
 * cover's place); a non-member is offered the upgrade, and gets the play button once the upgrade
 * screen answers; an id that names no class shows "invalid class".
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(1).build());
    }

    @Test
    public void theClassScreenLoadsAClassByIdAndOffersAMemberItsVideo() {
        ClassDetailActivity activity = open(13);
        TextView title = activity.findViewById(R.id.class_title);
        waitFor(() -> "Streets at night".contentEquals(title.getText()));

        assertEquals("Work the city after dark.", ((TextView) activity.findViewById(R.id.class_description)).getText().toString());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.summary_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_play_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // play: the trailer's player takes the cover's place
        activity.findViewById(R.id.class_play_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_video_player).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.class_cover_photo).getVisibility());
    }

    @Test
    public void aNonMemberIsOfferedTheUpgradeAndGetsThePlayButtonOnceUpgraded() {
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(0).build());
        ClassDetailActivity activity = open(13);
        TextView title = activity.findViewById(R.id.class_title);
        waitFor(() -> "Streets at night".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.class_play_button).getVisibility());

        activity.findViewById(R.id.upgrade_button).performClick();
        ShadowActivity.IntentForResult upgrade = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AwesomeUpgradeFragment.class, upgrade.intent.getSerializableExtra(FragmentStackActivity.FRAGMENT));

        // the upgrade screen answers OK once the user is a member
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(1).build());
        shadowOf(activity).receiveResult(upgrade.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_play_button).getVisibility());
    }

    @Test
    public void theClassScreenTellsOfAClassThatDoesNotExist() {
        ClassDetailActivity activity = open(99);
        View error = activity.findViewById(R.id.error_state_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        TextView errorTitle = error.findViewById(R.id.title_view);
        assertEquals(activity.getString(R.string.invalid_class), errorTitle.getText().toString());
    }

    private static ClassDetailActivity open(int classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra(ClassDetailActivity.CLASS_ID_EXTRA, classId);
        return Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not shown in time");
    }
}
