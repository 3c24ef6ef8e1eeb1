/*
 * Supplies the two tabs of a user's profile pager, a photos fragment and a galleries fragment,
 * both created for the user id given to the constructor. Each tab's title comes from a string
 * resource indexed by tab position. Each fragment the pager instantiates is cached, so
 * getTabFragmentAtIndex can return it.
 */
package com.ixnoto.viewer.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixnoto.android.app.App;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.galleries.GalleriesFragment;
import com.ixnoto.viewer.shared.photos.PhotosFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 2;
    public static final int TAB_INDEX_PHOTOS = 0;
    public static final int TAB_INDEX_GALLERIES = 1;
    /**
     * Ordered to match TAB_INDEX_PHOTOS and TAB_INDEX_GALLERIES, since getPageTitle indexes it by
     * position.
     */
    private final int[] PAGE_TITLE_RES = {R.string.photos, R.string.galleries};

    private Fragment[] mFragments = new Fragment[TAB_COUNT];
    private int mUserId;

    public ProfilePagerAdapter(FragmentManager fm, int userId) {
        super(fm);
        mUserId = userId;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return App.context.getResources().getString(PAGE_TITLE_RES[position]);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case TAB_INDEX_PHOTOS:
                fragment = PhotosFragment.newInstance(mUserId);
                break;
            case TAB_INDEX_GALLERIES:
                fragment = GalleriesFragment.newInstance(mUserId);
                break;
        }
        // Positions other than the two tab indexes yield null.
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the FragmentManager already holds instead of
        // calling getItem, so caching here records whichever fragment is actually in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    public Fragment getTabFragmentAtIndex(int index) {
        if (index >= getCount()) {
            throw new IllegalArgumentException("There is no tab fragment at position: " + index);
        }
        // Holds null until instantiateItem has run for that index.
        return mFragments[index];
    }
}
