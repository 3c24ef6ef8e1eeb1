/*
 * Backs the three search result tabs, photos, galleries and people; each is a fragment that also
 * implements Searcher. The adapter keeps one Searcher per position. That slot is filled both when
 * getItem creates a fragment and when instantiateItem returns one, so searchWithPagerItem can
 * forward a query to the tab at that position. Titles come from DiscoverTabs, and each tab has a
 * fixed simple name that can be looked up by index.
 */
package com.ixnoto.viewer.search;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnoto.viewer.discover.DiscoverTabs;
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment;
import com.ixnoto.components.fragments.photosfragment.PhotosFragment;
import com.ixnoto.viewer.shared.users.PeopleFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private static final int NUMBER_FRAGMENTS = 3;

    // Names of the search fragments, in the order of the search result tabs
    private final String[] mFragmentSimpleName = {
            "Discover.Search." + PhotosFragment.class.getSimpleName(),
            "Discover.Search." + GalleriesFragment.class.getSimpleName(),
            "Discover.Search." + PeopleFragment.class.getSimpleName()
    };

    /**
     * Filled from instantiateItem(), so a fragment restored by the FragmentManager is also recorded
     * here.
     */
    private Searcher[] mSearchers = new Searcher[3];

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                PhotosFragment photosFragment = new PhotosFragment();
                fragment = photosFragment;
                mSearchers[position] = photosFragment;
                break;
            case 1:
                GalleriesFragment galleriesFragment = new GalleriesFragment();
                mSearchers[position] = galleriesFragment;
                fragment = galleriesFragment;
                break;
            case 2:
                PeopleFragment peopleFragment = new PeopleFragment();
                mSearchers[position] = peopleFragment;
                fragment = peopleFragment;
                break;
            default:
                // Positions outside 0 to 2 produce no fragment and record no searcher.
                fragment = null;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // If the returned item is not a Searcher, the slot keeps its previous value.
        if (item instanceof Searcher) {
            mSearchers[position] = (Searcher) item;
        }
        return item;
    }

    @Override
    public String getPageTitle(int position) {
        return DiscoverTabs.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return NUMBER_FRAGMENTS;
    }

    /**
     * Ignored until the tab at this position has been instantiated.
     */
    protected void searchWithPagerItem(String query, int position) {
        if (mSearchers[position] != null) {
            mSearchers[position].search(query);
        }
    }

    public String getTabFragmentSimpleNameAtIndex(int index) {
        // The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return mFragmentSimpleName[index];
    }
}
