/*
 * Supplies the main screen's four tab fragments (feed, discover, activity, profile). For each tab
 * index it also gives the tab icon, the floating action button's icon and action name, and a label
 * string. The static arrays are indexed in step with the *_TAB_INDEX constants, so reordering one
 * means reordering all of them. instantiateItem records each fragment the pager creates or
 * restores so that getTabFragmentAtIndex can return it, and the slots stay null until then.
 * updateFab shows the button only for tabs that have an action name.
 */
package com.ixnoto.viewer.main;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.bell.ActivityFragment;
import com.ixnoto.viewer.discover.DiscoverFragment;
import com.ixnoto.viewer.feed.FeedFragment;
import com.ixnoto.viewer.profile.ProfileFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public static final int FEED_TAB_INDEX = 0;
    public static final int DISCOVER_TAB_INDEX = 1;
    public static final int NOTIFICATIONS_TAB_INDEX = 2;
    public static final int PROFILE_TAB_INDEX = 3;

    @DrawableRes
    private static final int[] TAB_DRAWABLE_IDS = new int[]{
            R.drawable.tab_home,
            R.drawable.tab_discover,
            R.drawable.tab_activity,
            R.drawable.tab_profile
    };

    /**
     * Zero marks tabs without a button; updateFab never applies it because those tabs also have a
     * null action name.
     */
    @DrawableRes
    private static final int[] FAB_DRAWABLE_IDS = new int[]{
            R.drawable.ic_fab_add,
            R.drawable.ic_fab_search,
            0,
            0
    };

    /**
     * A null name hides the floating action button for that tab.
     */
    private static final String[] TAB_FAB_ACTION_NAMES = new String[]{
            FeedFragment.fabActionName,
            DiscoverFragment.fabActionName,
            null,
            null
    };

    private static final int NUMBER_FRAGMENTS = 4;

    private Fragment[] mFragments = new Fragment[NUMBER_FRAGMENTS];

    /**
     * Each entry is "Main." followed by the fragment class's simple name, e.g. "Main.FeedFragment"
     * for index 0.
     */
    private final String[] mFragmentSimpleName = new String[]{
            "Main." + FeedFragment.class.getSimpleName(),
            "Main." + DiscoverFragment.class.getSimpleName(),
            "Main." + ActivityFragment.class.getSimpleName(),
            "Main." + ProfileFragment.class.getSimpleName()
    };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @DrawableRes
    public int tabDrawableIdForItem(int item) {
        return TAB_DRAWABLE_IDS[item];
    }

    @Nullable
    public String fabActionNameForItem(int item) {
        return TAB_FAB_ACTION_NAMES[item];
    }

    public void updateFab(@NonNull FloatingActionButton fab, int position) {
        int visibility = fabVisibilityForItem(position);
        fab.setVisibility(visibility);

        // Example: position 2 has a null action name, so the button becomes INVISIBLE and its
        // image is left as it was.
        if (visibility == View.VISIBLE) {
            fab.setImageResource(FAB_DRAWABLE_IDS[position]);
        }
    }

    private int fabVisibilityForItem(int item) {
        return fabActionNameForItem(item) == null ? View.INVISIBLE : View.VISIBLE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter returns the existing fragment when the manager already holds one,
        // so restored fragments are recorded too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case FEED_TAB_INDEX:
                fragment = FeedFragment.newInstance();
                break;

            case DISCOVER_TAB_INDEX:
                fragment = DiscoverFragment.newInstance();
                break;

            case NOTIFICATIONS_TAB_INDEX:
                fragment = ActivityFragment.newInstance();
                break;

            case PROFILE_TAB_INDEX:
                // The profile tab is built for the id of the user who is current when the page is
                // first created.
                fragment = ProfileFragment.newInstance(
                        ProfileFragment.makeArgs(User.getCurrentUser().getId(), null));
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return NUMBER_FRAGMENTS;
    }

    public Fragment getTabFragmentAtIndex(int index) {
        // Indexes of four or more are rejected here; a negative one fails on the array access
        // instead.
        if (index >= getCount()) {
            throw new IllegalArgumentException("There is no tab fragment at position: " + index);
        }

        return mFragments[index];
    }

    public String getTabFragmentSimpleNameAtIndex(int index) {
        return mFragmentSimpleName[index];
    }

}
