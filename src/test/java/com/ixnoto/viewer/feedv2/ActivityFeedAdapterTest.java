/*
 * Tests ActivityFeedAdapter in a plain RecyclerView. signIn saves a token issued for user 1 and
 * adds a follows entry to the stub store. showFeed builds the adapter with a NetworkMonitor over
 * the ConnectivityManager and two proxy listeners that record calls into calls. It then fetches
 * page 1 of the activity feed through RestManager, turns each JSON entry into an item with
 * ActivityFeedViewModel's itemOf, and lays the list out. One test checks card kinds and which
 * listener each tap reaches; the other switches Robolectric's connectivity to drive the follow
 * button.
 */
package com.ixnoto.viewer.feedv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.network.connectivity.NetworkMonitor;
import app.modules.viewer.feed.cards.FeedCardListeners;
import app.modules.viewer.feed.cards.FollowPhotographerCardView;
import app.modules.viewer.feed.cards.MultiPhotosCardView;
import app.session.AccessToken;
import app.session.SessionListener;

import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.core.models.feedv2.ActivityFeedItem;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import network.ApiLevel24NetworkMonitor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import stubs.backend.BackendStub;
import viewmodels.ActivityFeedViewModel;

/** The feedv2 activity feed adapter in an activity's list, fed the stub backend's activity feed through the built client. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedAdapterTest {

    /**
     * A fresh stub backend per test; signIn reads its token store and adds to its follows.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /**
     * Keyed by listener method name, so a repeated call replaces the earlier arguments and only
     * the latest ones remain.
     */
    private final Map<String, Object[]> calls = new HashMap<>();
    private AppCompatActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() {
        Map<String, Object> issued = backend.store().issueToken("1");
        AccessToken token = new AccessToken((String) issued.get("accessToken"), (String) issued.get("refreshToken"));
        token.expirationDate = new Date(System.currentTimeMillis() + 3_600_000L);
        new SessionListener().save(token);
        // Runs before each test, so showFeed's request sees both the saved token and this follows
        // entry.
        backend.store().follows.add("2>4");
    }

    /** Each item shows in its kind of card; a photo tap and a follow tap go to their listeners. */
    @Test
    public void showsEachItemInItsCardAndHandsTapsToItsListeners() {
        ActivityFeedAdapter adapter = showFeed();
        assertEquals(5, adapter.getItemCount());
        int[] kinds = {6, 9, 9, 6, 4}; // uploads, liked photos, liked photo, uploads, a follow
        // Each position's view type must match, which pins both the order and the kind of every
        // item in the page.
        for (int i = 0; i < kinds.length; i++) assertEquals(kinds[i], adapter.getItemViewType(i));
        // findViewByPosition returns only laid-out rows; layOut's 40000-pixel height puts all five
        // on screen.
        View uploads = list.getLayoutManager().findViewByPosition(0);
        assertTrue(uploads instanceof MultiPhotosCardView);
        View follow = list.getLayoutManager().findViewByPosition(4);
        assertTrue(follow instanceof FollowPhotographerCardView);
        assertTrue(hasText(follow, "Kofi Mensah"));

        ViewGroup photos = uploads.findViewById(R.id.feed_card_items);
        // Tapping the first photo tile of the uploads card must reach onFeedItemClicked with the
        // item and the tapped photo.
        photos.getChildAt(0).performClick();
        Object[] clicked = calls.get("onFeedItemClicked");
        ActivityFeedItem<?, ?> item = (ActivityFeedItem<?, ?>) clicked[0];
        // The item holds the core Photo while the listener gets the sdk Photo, so only the ids are
        // compared, the core one boxed to compare as objects.
        assertEquals(Integer.valueOf(((Photo) item.getObjectItems().get(0)).getId()), ((com.ixnoto.sdk.models.Photo) clicked[1]).getId());

        follow.findViewById(R.id.feed_card_follow).performClick();
        // The follow tap's first argument is the user to follow.
        assertEquals("Kofi Mensah", ((User) calls.get("onFollowClicked")[0]).getDisplayName());
    }

    /** Offline, the cards' actions are off; they turn on when the network comes back, and off when it goes again. */
    @Test
    public void theCardsActionsFollowTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is cleared before the adapter and its NetworkMonitor are built, so
        // the cards start offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        showFeed();
        assertFalse(followButton().isEnabled());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The callbacks are walked over a copy, so one that registers or unregisters during the
        // call does not change the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            // The active network info is restored before the callbacks run, so it already reads
            // online when they fire.
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Polled rather than asserted at once, so work the callbacks post to the main looper can
        // update the buttons first.
        waitFor(() -> followButton().isEnabled());

        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> !followButton().isEnabled());
    }

    private View followButton() {
        // Laying out again makes row 4 reflect its latest binding before its button is read.
        layOut(list);
        return list.getLayoutManager().findViewByPosition(4).findViewById(R.id.feed_card_follow);
    }

    /**
     * The page's "activity_feed" value is an untyped JSON list, which the loop casts element by
     * element.
     */
    @SuppressWarnings("unchecked")
    private ActivityFeedAdapter showFeed() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The adapter gets the built monitor, the two recording listeners and null for its last
        // parameter.
        ActivityFeedAdapter adapter = new ActivityFeedAdapter(activity, new NetworkMonitor(new ApiLevel24NetworkMonitor(cm)),
                recorder(FeedCardBaseView.FeedCardActionListener.class), recorder(FeedCardListeners.Listener.class), null);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // blockingFirst waits on the test thread for page 1 (20 items per page), so the items
        // exist before setItems.
        Map<String, Object> page = RestManager.getInstance().getActivityFeed(1, 20).blockingFirst();
        List<ActivityFeedItem<?, ?>> items = new ArrayList<>();
        for (Object json : (List<Object>) page.get("activity_feed")) {
            items.add(ActivityFeedViewModel.Companion.itemOf((Map<?, ?>) json));
        }
        // setItems alone creates no rows; layOut afterwards binds them all.
        adapter.setItems(items);
        layOut(list);
        return adapter;
    }

    /** A listener that records each call's arguments by method name. */
    private <T> T recorder(Class<T> type) {
        // A dynamic proxy implements the listener interface, so every listener method is recorded
        // without writing an implementation.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's own methods are not recorded: equals is identity on the proxy and the rest
            // run on the test instance, so hashCode and toString behave.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            calls.put(method.getName(), args);
            return null;
        }));
    }

    private static void layOut(RecyclerView list) {
        // A 40000-pixel height gives room for every row, so findViewByPosition finds each
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares with any CharSequence, styled text included, without converting
        // it to a String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until [done] holds. */
    private static void waitFor(BooleanSupplier done) {
        // Unlike the other waitFor helpers, this one loops until the 20 s deadline and then
        // asserts once; each pass idles the main looper and sleeps 50 ms.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption only restores the thread's interrupt flag; the loop goes on until
                // the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
