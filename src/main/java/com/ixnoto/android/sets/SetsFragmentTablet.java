/*
 * Tablet screen that shows a user's non-empty sets as pages of a ViewPager, one
 * SetsFragmentTabletPage per set. onCreate starts GetSetsTask. onCreateView chooses between the
 * progress bar, the empty message and the pager from the task status and the data already held.
 * onSetsRetrieved filters the result into mSets and has the adapter rebuild. The instance is
 * retained, so the task and loaded data outlive a recreated view. Pages call back through the
 * getters and setters to share the user, the cached photo lists and the expanded flags, all keyed
 * by set id.
 */
package com.ixnoto.android.sets;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixnoto.android.main.MainActivityBase;
import com.ixnoto.api.gson.SetsResult;
import com.ixnoto.api.tasks.GetSetsTask;
import com.ixnoto.api.tasks.SetsRetrievedListener;
import com.ixnoto.model.Photo;
import com.ixnoto.model.Set;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

/**
 * Class representing the sets fragment for tablet.
 */
public class SetsFragmentTablet extends SetsFragmentBase implements
        SetsRetrievedListener, MainActivityBase.RefreshableFragment {
    private ViewPager mPager;
    private SetsPageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super must run first, because mUserId and mSets are set up in the base onCreate.
        super.onCreate(savedInstanceState);

        // Load sets data
        mSetsTask = new GetSetsTask(mUserId, 1, this);
        // Started in onCreate rather than onCreateView, so a view rebuilt on the retained instance
        // does not request the sets again.
        mSetsTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup retained instance
        setRetainInstance(true);

        // Inflate view
        final View root = inflater.inflate(R.layout.fragment_sets, container, false);

        // Save reference to views
        mPager = (ViewPager) root.findViewById(R.id.view_pager_sets);
        // These base fields are reassigned each time a view is built, because the retained
        // fragment outlives its views.
        mProgressBar = (ProgressBar) root.findViewById(R.id.sets_progress_bar);
        mEmpty = root.findViewById(R.id.sets_empty);

        // Setup views
        setupEmptyViews();
        // Both calls rely on mPager, mProgressBar and mEmpty, so the lookups above must come
        // first.
        setupPager();

        return root;
    }

    private void setupEmptyViews() {
        // Check if sets task has completed
        final AsyncTask.Status mSetsTaskStatus = mSetsTask.getStatus();
        // A null, PENDING or RUNNING status means no result has arrived yet; otherwise the task
        // has finished and mSets already holds what will be shown.
        if (mSetsTaskStatus == null || mSetsTaskStatus == AsyncTask.Status.PENDING ||
                mSetsTaskStatus == AsyncTask.Status.RUNNING) {
            // Show progress bar
            mEmpty.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

        } else {
            // Check if there are no sets to show
            if (mSets == null || mSets.size() == 0) {
                // Show empty message
                mEmpty.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

            } else {
                // Show pager
                mPager.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void setupPager() {
        // Load pager
        mAdapter = new SetsPageAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // Keeps two pages built on each side of the current one, so the neighbours that show
        // beside it are ready.
        mPager.setOffscreenPageLimit(2);

        // Set pager margin
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 82,
                getResources().getDisplayMetrics());
        // A negative margin of 82dp, converted to pixels, draws the pages closer so that parts of
        // the neighbours show. At a display density of 2.0 this is -164 px.
        mPager.setPageMargin(-margin);
    }

    /**
     * RefreshableFragment
     */

    @Override
    public void refresh() {
        // The base class clears mSets. Setting a new adapter makes the pager drop the pages built
        // for the old data before the new request runs.
        super.refresh();

        // Reload data
        mAdapter = new SetsPageAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);

        // Load sets data
        mSetsTask = new GetSetsTask(mUserId, 1, this);
        // A new task is created because an AsyncTask instance can execute only once.
        mSetsTask.execute();
    }

    /*** SetsRetrievedListener ***/

    @Override
    public void onSetsRetrieved(SetsResult sets) {
        // The progress bar is hidden for every result, including null.
        mProgressBar.setVisibility(View.GONE);

        // Check if we received any sets
        if (sets != null && sets.total_items != 0) {
            // Add non-empty sets
            for (Set set : sets.sets) {
                // Sets with no photos are skipped, so every page has at least one. For example,
                // sets of 0, 4 and 20 photos give two pages.
                if (set.photos_count > 0) {
                    mSets.add(set);
                }
            }

            // Check if we have non-empty sets to display
            if (mSets.size() > 0) {
                // Load view pager
                mEmpty.setVisibility(View.GONE);
                mPager.setVisibility(View.VISIBLE);
                // Makes the pager read getCount again and build pages for the added sets.
                mAdapter.notifyDataSetChanged();

            } else {
                // Show empty message
                mEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Show empty message
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /*** Getters/Setters ***/

    public User getUser() {
        return mUser;
    }

    /**
     * Called by a page with the user from its photo response.
     */
    public void setUser(final User user) {
        mUser = user;
    }

    /**
     * Returns null until a page has saved photos for that set id.
     */
    public ArrayList<Photo> getPhotos(final int id) {
        return mPhotoLists.get(id);
    }

    public void setPhotos(final int id, final ArrayList<Photo> photos) {
        mPhotoLists.put(id, photos);
    }

    /**
     * Returns false for any set id that was never set.
     */
    public boolean getExpanded(final int id) {
        return mExpandedList.get(id);
    }

    public void setExpanded(final int id, final boolean expanded) {
        mExpandedList.put(id, expanded);
    }

    private class SetsPageAdapter extends FragmentStatePagerAdapter {
        public SetsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Page i shows mSets.get(i); the set travels in the page's arguments rather than being
            // looked up later.
            return SetsFragmentTabletPage.newInstance(i, mUserId, mSets.get(i));
        }

        @Override
        public int getCount() {
            return mSets.size();
        }

        /**
         * In landscape each page takes 0.55 of the pager width instead of the full width, so
         * nearly two pages fit side by side.
         */
        @Override
        public float getPageWidth(int position) {
            // Handle landscape
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                // Change width when in landscape
                return (super.getPageWidth(position) * 0.55f);
            } else {
                return (super.getPageWidth(position));
            }
        }
    }
}
