/*
 * Both tests host the people fragment alone in the headless activity for signed-in user 2, call
 * onSearch directly, and read user names back from the RecyclerView. Rows appear only after the
 * search reply is posted to the main looper, so the helpers poll. awaitNames waits for any rows.
 * The first test's own loop waits for one exact list, because the previous search's rows stay
 * shown until the new reply arrives. shownNames forces a measure and layout at a fixed 1080 by
 * 1920 size on every read, so rows exist as child views even if no layout pass has run since the
 * adapter changed.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.shared.users.PeopleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendStub;

/**
 * The older people screen, hosted as the app hosts its older fragments: a search shows the users of the stub
 * backend whose name or username holds the term, and a tap on one opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreenTest {

    /**
     * JUnit sets this stub backend up around each test method, before peopleScreen signs in
     * against it.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aSearchShowsTheMatchingUsersAndOneOpensItsProfile() throws Exception {
        HeadlessFragmentStackActivity activity = peopleScreen();
        PeopleFragment people = (PeopleFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = people.getView().findViewById(R.id.recycler_view);

        // The term is upper case, yet it still finds a match, so the search ignores case.
        people.onSearch("WREN");
        List<String> names = awaitNames(list);
        assertEquals(List.of("Tomasz Wren"), names);

        // The wait below targets one exact list. awaitNames would return at once while the
        // previous search's row is still shown.
        people.onSearch("ok");
        for (int i = 0; i < 1000 && !names.equals(List.of("Mira Okafor")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            names = shownNames(list);
        }
        assertEquals(List.of("Mira Okafor"), names);

        // Tapping the first row starts a headless activity for the profile fragment, with user id
        // 1 in its arguments bundle.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT));
        assertEquals(1, opened.getBundleExtra(HeadlessFragmentStackActivity.ARGS).getInt(ProfileFragment.USER_ID_KEY));
    }

    @Test
    public void aSearchStillShowsItsUsersWhenTheScreenComesBack() throws Exception {
        HeadlessFragmentStackActivity activity = peopleScreen();
        PeopleFragment people = (PeopleFragment) activity.getSupportFragmentManager().getFragments().get(0);
        people.onSearch("WREN");
        assertEquals(List.of("Tomasz Wren"), awaitNames(people.getView().findViewById(R.id.recycler_view)));

        // The view is destroyed and made again, as on a return from the back stack.
        activity.getSupportFragmentManager().beginTransaction().detach(people).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(people).commitNow();
        // getView is read again because the earlier view was replaced.
        assertEquals(List.of("Tomasz Wren"), awaitNames(people.getView().findViewById(R.id.recycler_view)));
    }

    /** The people screen for user 2, as the search screen makes it (newInstance(): no arguments): it loads nothing until a search. */
    private HeadlessFragmentStackActivity peopleScreen() {
        // Signs in user 2, matching what both tests expect.
        StartRunner.signIn(backend, "2");
        // Only the fragment class is passed, with no ARGS extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, PeopleFragment.class);
        return Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
    }

    /** The names in the list's user rows, once some are shown. */
    private static List<String> awaitNames(RecyclerView list) throws InterruptedException {
        List<String> names = shownNames(list);
        // At most 1000 rounds of 10 ms. If nothing shows within about 10 seconds, the list comes
        // back empty and the caller's assertion fails.
        for (int i = 0; i < 1000 && names.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            names = shownNames(list);
        }
        return names;
    }

    /** The names in the list's user rows, as laid out. */
    private static List<String> shownNames(RecyclerView list) {
        // Forces a layout pass at a fixed screen size so the adapter's rows exist as child views
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the name view are skipped, so only user rows are counted.
            TextView name = list.getChildAt(i).findViewById(R.id.people_user_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
