/*
 * Opens the stats screen as a signed-in user in Robolectric and drives its followers section.
 * followersOfAPoint selects the chart's first point and collects the carousel's User items. tile
 * builds and binds one carousel view holder through the adapter's public calls, and the tests
 * click views of that tile and check the stub store or the next started activity. One more test
 * stops the screen right after a window tab is picked, lets the section loads finish while it is
 * stopped, and checks that the screen resumes with its main layout visible. Every wait goes
 * through await, which idles the main looper between 10 ms sleeps.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.ResultState;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.stats.StatsActivitySectionView;
import com.ixnoto.viewer.stats.StatsFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendStub;

/**
 * The stats handlers of another version, driven on the built stats screen as it hands them on, as the stub
 * backend's user 1 (Mira Okafor): StatsActionHandler is the followers section's chart and carousel listener.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsHandlersTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aPointOfTheFollowersChartListsHerFollowers() {
        // openStats signs in and returns only after total views data reaches SUCCESS.
        StatsFragment stats = openStats();
        List<User> shown = followersOfAPoint(stats);

        List<String> ids = new ArrayList<>();
        // Both sides go through String.valueOf, so a User's id and the store's legacyId compare
        // equal whatever their boxed types.
        for (User user : shown) ids.add(String.valueOf(user.getId()));
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> user : backend.store().followers("1")) expected.add(String.valueOf(user.get("legacyId")));
        // Rules out a pass on two empty lists.
        assertFalse(expected.isEmpty());
        assertEquals(expected.size(), ids.size());
        // Equal sizes plus containsAll ignores order; the lists match as long as the expected ids
        // hold no duplicates.
        assertTrue(ids.containsAll(expected));
    }

    @Test
    public void aFollowerTilesButtonFollowsBack() {
        StatsFragment stats = openStats();
        User follower = followersOfAPoint(stats).get(0);
        String id = String.valueOf(follower.getId());
        // The current follow state is recorded, so the test works whether or not user 1 already
        // follows this follower; the click must flip it.
        boolean before = backend.store().follows("1", id);

        FollowerItemView tile = tile(stats, follower);
        ((View) tile.getBinding().e).performClick();
        // Waits up to about ten seconds for the stored follow state to differ from before.
        await(() -> backend.store().follows("1", id) != before);

        assertEquals(!before, backend.store().follows("1", id));
    }

    @Test
    public void aFollowerTilesAvatarOpensTheProfile() {
        StatsFragment stats = openStats();
        User follower = followersOfAPoint(stats).get(0);

        FollowerItemView tile = tile(stats, follower);
        ((View) tile.getBinding().d).performClick();
        // Idling runs any navigation the click posted, so the started activity has been recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns null if the click started nothing, which the next
        // assertion reports.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no profile was opened", next);
        // The profile opens in the headless host, with ProfileFragment as the fragment type and
        // the user id in the fragment's argument bundle.
        Bundle args = next.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS);
        assertEquals(ProfileFragment.class, next.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE));
        // The argument is stored as an int, so both ids are turned into strings before comparing.
        assertEquals(String.valueOf(follower.getId()), String.valueOf(args.getInt(ProfileFragment.USER_ID_KEY)));
    }

    @Test
    public void theStatsScreenComesBackAfterItsSectionsLoaded() {
        // Left for another screen right after a window tab is picked, the stats screen comes back to its sections loaded.
        signIn("1");
        // Keeping the ActivityController lets the test pause, stop, start and resume the screen by
        // hand.
        ActivityController<HeadlessFragmentStackActivity> screen = Robolectric.buildActivity(HeadlessFragmentStackActivity.class,
                HeadlessFragmentStackActivity.newHeadlessIntent(RuntimeEnvironment.getApplication(), StatsFragment.class, new Bundle())).setup();
        StatsFragment stats = (StatsFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        StatsViewModel model = stats.getViewModel();
        // Waits for the first load to finish before a window tab is picked.
        await(() -> model.getTotalViewsData().getValue().state == ResultState.SUCCESS);

        // The screen is paused and stopped right after the tab is picked. The wait that follows
        // holds until total views, engagement and source data all reach SUCCESS, so those results
        // land while the screen is stopped.
        stats.binding.category.getTabAt(1).select();
        screen.pause().stop();
        await(() -> model.getTotalViewsData().getValue().state == ResultState.SUCCESS
                && model.getEngagementData().getValue().state == ResultState.SUCCESS
                && model.getSourceData().getValue().state == ResultState.SUCCESS);
        screen.start().resume();
        // Idling after resume runs whatever the screen posts on coming back before its state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stats.isResumed());
        assertEquals(View.VISIBLE, stats.binding.mainLayout.getVisibility());
    }

    /** The stats screen as the own profile's stats button opens it. */
    private StatsFragment openStats() {
        signIn("1");
        FragmentActivity host = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, HeadlessFragmentStackActivity
                .newHeadlessIntent(RuntimeEnvironment.getApplication(), StatsFragment.class, new Bundle())).setup().get();
        StatsFragment stats = (StatsFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The null check comes first because the LiveData may hold no value yet right after setup.
        await(() -> stats.getViewModel().getTotalViewsData().getValue() != null
                && stats.getViewModel().getTotalViewsData().getValue().state == ResultState.SUCCESS);
        return stats;
    }

    /** Selects the followers chart's first point, as the chart does on a tap, and returns the carousel's users. */
    private static List<User> followersOfAPoint(StatsFragment stats) {
        StatsActivitySectionView section = stats.binding.statsActivityFollowers;
        // Selects chart point index 0 on the followers section, which fills the carousel.
        section.updateDescription(0);
        // The carousel items are read only after camera data reaches SUCCESS.
        await(() -> stats.getViewModel().getCameraData().getValue() != null
                && stats.getViewModel().getCameraData().getValue().state == ResultState.SUCCESS);
        List<User> users = new ArrayList<>();
        // Only User items are kept; carousel items of any other type are dropped.
        for (Object item : section.carouselAdapter.getItems()) {
            if (item instanceof User) users.add((User) item);
        }
        assertFalse("the followers carousel is empty", users.isEmpty());
        return users;
    }

    /** The followers carousel's tile of [user], as the carousel's recycler creates and binds it. */
    private static FollowerItemView tile(StatsFragment stats, User user) {
        ActivitiesAdapter adapter = stats.binding.statsActivityFollowers.carouselAdapter;
        RecyclerView recycler = stats.binding.statsActivityFollowers.getBinding().carouselRecycler;
        // The position comes from the adapter's own item list, so the view type and the bound data
        // belong to that user.
        int position = adapter.getItems().indexOf(user);
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points, so
        // the tile is created and bound as the recycler would do it, without a layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (FollowerItemView) holder.itemView;
    }

    private void signIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Expiry one hour ahead keeps the saved token valid for the whole test.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    private static void await(BooleanSupplier done) {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about ten seconds; on timeout it returns
        // quietly and leaves the failure to the caller's assertions.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
