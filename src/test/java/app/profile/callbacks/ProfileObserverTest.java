/*
 * Opens the signed-in user's own profile and waits for the visible tab's list to hold two photos.
 * It then marks one photo deleted in the stub store and fires the SwipeRefreshLayout's refresh
 * listener, and expects the tab to reload to one item with the spinner stopped. The listener is
 * read by reflection from the layout's mListener field, so the test calls the very listener the
 * profile screen registered rather than simulating a drag. itemCount is the probe behind every
 * wait and returns -1 until the tab's list exists.
 */
package app.profile.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.diskcache.FeedStore;
import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.components.fragments.ScrollableFragment;
import com.ixnoto.components.fragments.listfragment.ListFragment;
import com.ixnoto.viewer.profile.ProfileFragment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/** Another version's profile observer, as the built profile screen hands it its pull-to-refresh; user 1. */
@RunWith(RobolectricTestRunner.class)
public class ProfileObserverTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void pullToRefreshReloadsTheVisibleTabsList() throws Exception {
        signIn("1");
        // Clearing the feed disk cache makes the first list come from the stub backend rather than
        // from entries stored by an earlier test.
        FeedStore.getInstance().clearAll();
        FragmentActivity host = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, HeadlessFragmentStackActivity
                .newHeadlessIntent(RuntimeEnvironment.getApplication(), ProfileFragment.class, ProfileFragment.makeArgs(1, null))).setup().get();
        ProfileFragment profile = (ProfileFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Waits until the visible tab lists exactly two items; -1 and other counts keep it
        // polling.
        await(() -> itemCount(profile) == 2);
        // her photos tab: Fog over the Douro (101) and Night train (102)
        assertEquals(2, itemCount(profile));

        // the photo goes away on the server; the pull brings the tab's list up to date
        backend.store().photo("101").put("deleted", true);
        SwipeRefreshLayout swipe = profile.getBinding().swipeRefreshLayout;
        // setRefreshing(true) puts the layout in the state a real pull leaves it in, so
        // isRefreshing being false at the end shows that the refresh handling turned it off.
        swipe.setRefreshing(true);
        // mListener is not public, so setAccessible(true) is needed before its value can be read.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits for the reload to drop the deleted photo, which leaves one item.
        await(() -> itemCount(profile) == 1);

        assertEquals(1, itemCount(profile));
        assertFalse(swipe.isRefreshing());
    }

    /** The items that the profile's visible tab lists, or -1 before it has a list. */
    private static int itemCount(ProfileFragment profile) {
        // The tabs adapter is null until the profile has set up its tabs.
        if (profile.getTabsAdapter() == null) return -1;
        // The tab is the one at the ViewPager's current item, so the count always follows the
        // visible tab.
        ScrollableFragment tab = profile.getTabsAdapter().getTabFragment(profile.getBinding().profileViewPager.getCurrentItem());
        // A tab that is not a ListFragment, or whose view is not created yet, counts as -1, which
        // keeps waits for a real count polling.
        if (!(tab instanceof ListFragment) || tab.getView() == null) return -1;
        RecyclerView.Adapter<?> adapter = ((ListFragment<?>) tab).getRecyclerView().getAdapter();
        // A list with no adapter yet also counts as -1, so -1 never gets mistaken for an empty
        // list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Stores an access token for {@code userId}, issued by the backend, as the app's sign-in does. */
    private void signIn(String userId) {
        Map<String, Object> issued = backend.store().issueToken(userId);
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        // Expiry one hour ahead keeps the saved token valid for the whole test.
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds; it
     * returns quietly on timeout, and the caller's assertions then report any failure.
     */
    private static void await(BooleanSupplier done) {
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
