package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.diskcache.FeedStore;
import app.explore.cards.ExploreCardAdapter;
import app.feed.FeedViewModel;
import app.feed.UserActionsDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixnoto.core.models.User;
import com.ixnoto.components.fragments.userlist.UserListFragment;
import com.ixnoto.viewer.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/**
 * The main screen's tabs as the stub backend's user 1 (Mira Okafor) sees them after a signed-in
 * start: each test taps a bottom-navigation item and finds the tab's views filled from the backend.
 * The screen is a phone's (the profile's header leaves its pages no room on Robolectric's default 470dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainTabsTest {

    @Rule
    public BackendStub backend = new BackendStub();

    /** How long a tab may take to show what its background requests bring. */
    private static final long LOAD_MILLIS = 10_000;

    @Test
    public void homeShowsTheForYouCardsAndTheFollowedPhotographersFeed() {
        MainActivity main = openTab(R.id.action_home);
        View home = main.getCurrentTab().getView();
        assertTrue(textsOf(home).containsAll(Arrays.asList("For You", "Following")));
        ViewPager pager = home.findViewById(R.id.pager);

        // For You: a card per followed photographer's pick, featured photographers and popular work
        View forYou = page(pager, 0);
        awaitTexts(forYou, "Ines Duarte", "Added to a new gallery", "Kofi Mensah");
        assertTrue(list(forYou).getAdapter().getItemCount() > 2);

        // Following: what the followed photographers published (their four photos and a gallery)
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        View following = page(pager, 1);
        awaitTexts(following, "Tomasz Wren", "Ines Duarte", "Rain studies");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(5, list(following).getAdapter().getItemCount());
    }

    @Test
    public void forYouSaysAFollowAndABlockWentThrough() {
        MainActivity main = openTab(R.id.action_home);
        ViewPager pager = main.getCurrentTab().getView().findViewById(R.id.pager);
        Fragment forYou = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        FeedViewModel model = new ViewModelProvider(forYou).get(FeedViewModel.class);
        UserActionsDelegate actions = new UserActionsDelegate(forYou, 78, null);
        actions.setFeedViewModel(model);
        // Kofi Mensah (4), whom user 1 neither follows nor blocks
        User kofi = User.builder().id(4).displayName("Kofi Mensah").build();

        actions.toggleFollow(null, kofi);
        await(() -> model.getMessages().getValue() != null);
        assertEquals("You follow Kofi Mensah.", model.getMessages().getValue().text);
        model.toggleBlock(kofi);
        await(() -> model.getMessages().getValue().text.contains("block"));
        assertEquals("Kofi Mensah has been blocked", model.getMessages().getValue().text);
    }

    @Test
    public void exploreShowsItsSectionsWithThePublishedPhotos() {
        MainActivity main = openTab(R.id.action_explore);
        View explore = main.getCurrentTab().getView();

        // the sections that the backend's explore settings name, each loaded with photos
        awaitTexts(explore, "Explore", "Popular", "Fresh", "Editors' Choice");
        ViewGroup sections = explore.findViewById(R.id.explore_container);
        // the three photo grids, then the categories, featured galleries and featured photographers
        assertEquals(6, sections.getChildCount());
        for (int i = 0; i < 3; i++) {
            ExploreCardAdapter grid = (ExploreCardAdapter) list(sections.getChildAt(i)).getAdapter();
            await(() -> !grid.getLoading());
            assertFalse(grid.getLoading());
            assertTrue(grid.getItemCount() > 0);
        }
    }

    @Test
    public void questsShowTheActiveAndTheEndedQuests() {
        MainActivity main = openTab(R.id.action_activity);
        View quests = main.getCurrentTab().getView();

        awaitTexts(quests, "Active quests", "Rivers and bridges", "A year of membership", "Pulse", "Community",
            "Licensing", "Recently ended", "Small animals");
    }

    @Test
    public void profileShowsTheSignedInUsersHeaderAndTabs() {
        MainActivity main = openTab(R.id.action_myprofile);
        View profile = main.getCurrentTab().getView();

        // followers 3 (users 2, 3 and 4), following 2, her about text and place, and her own button
        awaitTexts(profile, "Coasts, fog and early trains.", "Porto, Portugal", "Edit profile", "Followers", "Following");
        assertEquals("3", ((TextView) profile.findViewById(R.id.followers_text_view)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.following_text_view)).getText().toString());
        TabLayout tabs = profile.findViewById(R.id.profile_tab_layout);
        assertEquals(3, tabs.getTabCount());

        // her photos page shows her two photos
        ViewPager pager = profile.findViewById(R.id.profile_view_pager);
        RecyclerView photos = list(page(pager, 0));
        await(() -> photos.getChildCount() == 2);
        assertEquals(2, photos.getChildCount());

        // her galleries page holds the galleries that she made
        tabs.getTabAt(1).select();
        awaitTexts(page(pager, 1), "Grey mornings");
    }

    @Test
    public void profileCountsListTheFollowersAndTheFollowed() {
        MainActivity main = openTab(R.id.action_myprofile);
        View profile = main.getCurrentTab().getView();
        awaitTexts(profile, "Followers", "Following");

        // users 2, 3 and 4 follow her; she follows users 2 and 3
        assertListed(main, profile.findViewById(R.id.followers_container), "Tomasz Wren", "Ines Duarte", "Kofi Mensah");
        assertListed(main, profile.findViewById(R.id.following_container), "Tomasz Wren", "Ines Duarte");
    }

    /** Taps [count], and finds the user list that it opens showing just [names]; then closes it. */
    private static void assertListed(MainActivity main, View count, String... names) {
        count.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserListFragment sheet = userList(main.getSupportFragmentManager());
        awaitTexts(sheet.requireView(), names);
        assertEquals(names.length, sheet.userListAdapter.getUsers().size());
        sheet.dismissNow();
    }

    /** The user list shown in [manager] or in a fragment under it. */
    private static UserListFragment userList(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof UserListFragment) return (UserListFragment) fragment;
            UserListFragment inner = fragment.isAdded() ? userList(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Starts the app signed in as user 1, taps the bottom-navigation item and lets the tab load. */
    private MainActivity openTab(int itemId) {
        // a new process: the feed store, a singleton that outlives the test's application, starts empty
        FeedStore.getInstance().clearAll();
        StartRunner.signIn(backend, "1");
        MainActivity main = (MainActivity) StartRunner.launch();
        main.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(itemId, ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getSelectedItemId());
        return main;
    }

    /** Runs the main looper until [view] shows all [expected] texts, and fails if it does not in time. */
    private static void awaitTexts(View view, String... expected) {
        List<String> wanted = Arrays.asList(expected);
        await(() -> textsOf(view).containsAll(wanted));
        assertTrue(textsOf(view).toString(), textsOf(view).containsAll(wanted));
    }

    /** Runs the main looper until [done] holds or the time is up (background requests take real time). */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + LOAD_MILLIS;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view of the pager's page at [position] (the adapter hands back the page that it holds). */
    private static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    /** The first list inside [view]. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that [view] shows, in layout order. */
    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
