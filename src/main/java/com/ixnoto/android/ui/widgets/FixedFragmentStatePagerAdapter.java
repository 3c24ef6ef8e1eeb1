/*
 * Pages move through the ViewPager's update cycle: instantiateItem and destroyItem queue adds and
 * removes in one transaction, begun lazily and shared across calls, and finishUpdate commits it.
 * mSavedState, keyed by page tag, is filled when a page is destroyed and applied when a fragment
 * is created for that tag again; it travels through saveState and restoreState. setPrimaryItem
 * moves the menu and user-visible flags to the current page.
 */
package com.ixnoto.android.ui.widgets;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager adapter of fragments that, like the support library's FragmentStatePagerAdapter, keeps
 * only the pages near the current one and saves the state of the others; but it adds each page
 * under its tag ({@link #getTag}) and keeps the saved states by tag, not by position, so a page
 * that moves or is replaced after notifyDataSetChanged never gets another page's state, and a
 * page that the fragment manager restored is found again by its tag.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final Map<String, Fragment.SavedState> mSavedState = new HashMap<String, Fragment.SavedState>();
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment of the page at this position. */
    public abstract Fragment getItem(int position);

    /** The tag that the page at this position is added under. */
    public abstract String getTag(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = getTag(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        // A fragment the manager already holds under this tag, such as one it restored, is reused
        // as it is and keeps its own state.
        if (fragment != null) {
            return fragment;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState state = mSavedState.get(tag);
        if (state != null) {
            // The saved state must be set before the fragment is added. A state stays in the map
            // after use and is replaced when that page is destroyed again.
            fragment.setInitialSavedState(state);
        }
        // Every new page starts hidden; only setPrimaryItem shows one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mCurTransaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Only an added fragment with a tag has state to save under a key.
        if (fragment.isAdded() && fragment.getTag() != null) {
            mSavedState.put(fragment.getTag(), mFragmentManager.saveFragmentInstanceState(fragment));
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeat calls for the same page change nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitNow runs the queued adds and removes before returning; allowing state loss
            // keeps it from throwing after the host's state was saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        // Each saved state is stored with its page tag as the bundle key.
        for (Map.Entry<String, Fragment.SavedState> entry : mSavedState.entrySet()) {
            state.putParcelable(entry.getKey(), entry.getValue());
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The class loader lets the bundle unparcel Fragment.SavedState.
            bundle.setClassLoader(loader);
            // Clearing first makes the map match the restored bundle exactly.
            mSavedState.clear();
            for (String key : bundle.keySet()) {
                mSavedState.put(key, (Fragment.SavedState) bundle.getParcelable(key));
            }
        }
    }
}
