/*
 * Supplies a ViewPager with one page per entry of TITLES, currently a single discover
 * PeopleFragment. It keeps the live page object for each position in pages. Through setPrimaryItem
 * it reports each change of current page to a PageSelectionListener. Only the current page reaches
 * the resumed state.
 */
package com.ixnoto.viewer.recommendations;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.PageSelectionListener;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.users.PeopleFragment;

import app.core.AppGlobals;

/**
 * The recommendations screen's pages: the people recommended to follow. Tells its listener which
 * page became the current one.
 */
public class RecommendationsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets both the page count and the size of pages.
     */
    private static final int[] TITLES = {R.string.recommendations_people};

    private final BaseFragment[] pages = new BaseFragment[TITLES.length];
    private PageSelectionListener pageSelectionListener;
    /**
     * -1 matches no position, so the first setPrimaryItem call always reports.
     */
    private int primaryPosition = -1;

    public RecommendationsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setPageSelectionListener(PageSelectionListener listener) {
        pageSelectionListener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every position gets the same kind of page, and position is not read.
        return PeopleFragment.newInstance(PeopleFragment.UsersContentSource.DISCOVER);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page restored by the fragment manager comes back here too, so the array always holds the live page.
        BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
        pages[position] = page;
        return page;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem on every layout pass, so only a change of position is
        // reported. A listener set after the first report hears nothing until the position
        // changes.
        if (position != primaryPosition) {
            primaryPosition = position;
            if (pageSelectionListener != null) {
                // With one title this reports position 0, count 1 and the PeopleFragment, once.
                pageSelectionListener.onPageSelected(position, getCount(), (BaseFragment) object);
            }
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppGlobals.getAppContext().getString(TITLES[position]);
    }

    /** The page at the position, or null before the pager has created it. */
    public BaseFragment getFragment(int position) {
        // A position at or beyond TITLES.length throws ArrayIndexOutOfBoundsException.
        return pages[position];
    }
}
