/*
 * Exercises the Classes screens under Robolectric, with a stub backend rule and user 1 signed in.
 * Each test opens a screen, then waitFor runs the main looper in 100 ms steps until the backend's
 * data shows in the views. The older ClassDetailActivity is opened through open(), which puts the
 * class id in the intent. The newer list and class screen run as fragments inside
 * HeadlessFragmentStackActivity; the test captures the intent the list fires and builds the class
 * screen from it. The texts and cardOf helpers walk the view tree recursively to find shown text
 * and the card holding a title.
 */
package com.ixnoto.viewer.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.core.models.User;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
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
 * screen answers; an id that names no class shows "invalid class". The classes list shows the
 * backend's classes by category; a card opens the class screen, whose join button enrolls the user
 * (the backend's enrollment changes) and whose lessons tab lists the class's lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh backend and the join
     * test's enrollment change does not carry over.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Before
    public void signIn() {
        // The token is issued for user "1", the same id as the current user set below, so the
        // backend and the local user agree.
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        // upgradeStatus 1 makes the user a member by default. The upgrade test replaces this user
        // with status 0 before opening the screen.
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(1).build());
    }

    @Test
    public void theClassScreenLoadsAClassByIdAndOffersAMemberItsVideo() {
        // Class 13 exists in the stub store, and its title, description and lessons are what the
        // assertions expect.
        ClassDetailActivity activity = open(13);
        TextView title = activity.findViewById(R.id.class_title);
        // contentEquals compares against the CharSequence directly, so the check works whatever
        // kind of text the view holds.
        waitFor(() -> "Streets at night".contentEquals(title.getText()));

        assertEquals("Work the city after dark.", ((TextView) activity.findViewById(R.id.class_description)).getText().toString());
        // For this class the summary layout holds three child rows.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.summary_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_play_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        // The hidden progress bar confirms that loading finished, not only that the title arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // play: the trailer's player takes the cover's place
        activity.findViewById(R.id.class_play_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_video_player).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.class_cover_photo).getVisibility());
    }

    @Test
    public void aNonMemberIsOfferedTheUpgradeAndGetsThePlayButtonOnceUpgraded() {
        // The user is set before open(), so the screen sees a non-member when it first binds.
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(0).build());
        ClassDetailActivity activity = open(13);
        TextView title = activity.findViewById(R.id.class_title);
        waitFor(() -> "Streets at night".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.class_play_button).getVisibility());

        activity.findViewById(R.id.upgrade_button).performClick();
        // The captured launch also keeps its request code; receiveResult below uses this intent to
        // route the answer back to the same request.
        ShadowActivity.IntentForResult upgrade = shadowOf(activity).getNextStartedActivityForResult();
        // The upgrade screen is launched as a fragment host whose FRAGMENT extra names
        // AwesomeUpgradeFragment.
        assertEquals(AwesomeUpgradeFragment.class, upgrade.intent.getSerializableExtra(FragmentStackActivity.FRAGMENT));

        // the upgrade screen answers OK once the user is a member
        User.setCurrentUser(User.builder().id(1).username("mira").upgradeStatus(1).build());
        // receiveResult calls onActivityResult directly, which is why the visibility checks follow
        // without waiting.
        shadowOf(activity).receiveResult(upgrade.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_play_button).getVisibility());
    }

    @Test
    public void theClassScreenTellsOfAClassThatDoesNotExist() {
        // Id 99 names no class in the stub store, so the load ends in the error state.
        ClassDetailActivity activity = open(99);
        View error = activity.findViewById(R.id.error_state_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // The scroll view holding the class content is hidden while the error view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        TextView errorTitle = error.findViewById(R.id.title_view);
        // The message sits in the error view's own title child.
        assertEquals(activity.getString(R.string.invalid_class), errorTitle.getText().toString());
    }

    @Test
    public void theClassesListOpensAClassWhichIsJoinedAndListsItsLessons() {
        // The list fragment's class goes in as a Serializable extra, and the host reads it to
        // create the fragment.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, ClassesFragment.class);
        Activity classes = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, list).setup().get();
        // One title arriving shows the list has loaded, so the category and the other class are
        // checked without waiting again.
        waitFor(() -> texts(classes.getWindow().getDecorView()).contains("Streets at night"));
        assertTrue(texts(classes.getWindow().getDecorView()).contains("Photography"));
        assertTrue(texts(classes.getWindow().getDecorView()).contains("Light and shadow"));

        // a card opens the class screen for its class
        cardOf(classes.getWindow().getDecorView(), "Streets at night").performClick();
        // getNextStartedActivity takes the intent the card click fired, which is the class
        // screen's.
        Intent opened = shadowOf(classes).getNextStartedActivity();
        assertEquals(ClassDetailFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        // Robolectric does not start the next activity by itself, so the test builds it from the
        // captured intent.
        Activity screen = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, opened).setup().get();
        View join = screen.findViewById(R.id.join_this_class_button);
        waitFor(() -> join.getVisibility() == View.VISIBLE);

        join.performClick();
        // Reads the backend store directly: user 1's enrollment for class 13 becomes "enrolled"
        // once the join request has been handled.
        waitFor(() -> "enrolled".equals(backend.store().classFor("1", "13").get("enrollment")));
        // joined: the button says so, then slides away
        waitFor(() -> join.getVisibility() == View.GONE);

        // the lessons tab lists the class's lessons
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem(1) switches to the lessons tab; the wait covers both the lessons request
        // and the page's creation.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Working the light you find"));
    }

    /** The texts of the shown views under {@code view}. */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Hidden subtrees are skipped entirely, so invisible or gone views and their children
        // never add text.
        if (!view.isShown()) return texts;
        // Empty TextViews add nothing, which keeps blank labels out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts come out in view order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The class card (a ClassCardView) that shows the given title. */
    private static View cardOf(View root, String title) {
        // A card matches when it is a ClassCardView and a shown text below it equals the title.
        // Because texts() skips hidden views, a card whose title is hidden does not match.
        if (root instanceof ClassCardView && texts(root).contains(title)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View card = cardOf(((ViewGroup) root).getChildAt(i), title);
                if (card != null) return card;
            }
        }
        // null means no card in this subtree, and the caller goes on to the next sibling.
        return null;
    }

    private static ClassDetailActivity open(int classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra(ClassDetailActivity.CLASS_ID_EXTRA, classId);
        // setup() takes the activity to visible, which starts the class load.
        return Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        // The deadline is checked before the condition. The final check throws an AssertionError
        // with a timeout message rather than using assertTrue.
        while (System.currentTimeMillis() < deadline && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not shown in time");
    }
}
