/*
 * Pages between a login fragment and a sign-up fragment, both made by
 * PhotoDetailActivity.newInstance with true for login and false for sign-up, and maps each index
 * to its tab text. instantiateItem keeps a reference to each fragment the pager creates or
 * restores, and getTabFragmentAtIndex returns it, or null before that page exists.
 */
package com.ixnoto.viewer.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixnoto.android.ui.PhotoDetailActivity;
import com.ixnoto.viewer.R;

public class LoginSignupPagerAdapter extends FragmentPagerAdapter {

    public static final int LOGIN_TAB_INDEX = 0;
    public static final int SIGNUP_TAB_INDEX = 1;

    public static final int[] TAB_TEXT_IDS = {
            R.string.login_tab,
            R.string.signup_tab
    };

    private static final int NUMBER_FRAGMENTS = 2;

    private Fragment[] mFragments = new Fragment[NUMBER_FRAGMENTS];

    public LoginSignupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recording here rather than in getItem also catches fragments the FragmentManager
        // restored, since getItem runs only for new ones.
        mFragments[position] = fragment;

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case LOGIN_TAB_INDEX:
                fragment = PhotoDetailActivity.newInstance(true);
                break;
            case SIGNUP_TAB_INDEX:
                fragment = PhotoDetailActivity.newInstance(false);
                break;
            // Positions beyond the two tabs yield null.
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return NUMBER_FRAGMENTS;
    }

    public int getTabTextId(int index) {
        return TAB_TEXT_IDS[index];
    }

    public Fragment getTabFragmentAtIndex(int index) {
        return mFragments[index];
    }

}
