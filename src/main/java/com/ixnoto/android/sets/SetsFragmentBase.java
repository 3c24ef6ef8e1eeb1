/*
 * Holds the state shared by the sets screens: the user id and name from the arguments, the list of
 * sets, photo lists and expanded flags keyed by set id, and the task, progress bar and empty view
 * that a subclass assigns. onCreate reads the arguments and creates the collections, so a subclass
 * must call super.onCreate before using them. refresh clears the sets, the photo lists and the
 * cached user, but keeps the expanded flags. openPhotoDetailActivity hands a set's cached photo
 * list to the detail screen. The static tables map a photo position to a view id (36 entries) and
 * a photo count to a layout.
 */
package com.ixnoto.android.sets;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ixnoto.android.main.MainActivityBase;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.api.tasks.GetSetsTask;
import com.ixnoto.model.Photo;
import com.ixnoto.model.Set;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

/**
 * Class representing the base Sets fragment.
 */
public class SetsFragmentBase extends Fragment implements MainActivityBase.RefreshableFragment {
    /**
     * Argument keys read in onCreate; the user id is stored as an int and the full name as a
     * String.
     */
    public static final String INTENT_KEY_USER_ID = "USER_ID";
    public static final String INTENT_KEY_USER_FULL_NAME = "USER_FULL_NAME";

    protected int mUserId;
    protected String mUserName;
    protected User mUser;
    protected ArrayList<Set> mSets;
    /**
     * Photo lists per set, keyed by set id; subclasses fill it and openPhotoDetailActivity reads
     * it.
     */
    protected SparseArray<ArrayList<Photo>> mPhotoLists;
    /**
     * Expanded flag per set id; a key that was never set reads as false.
     */
    protected SparseBooleanArray mExpandedList;
    protected GetSetsTask mSetsTask;
    protected ProgressBar mProgressBar;
    protected View mEmpty;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the refresh item does not appear.
        setHasOptionsMenu(true);

        // Parse arguments
        if (getArguments() != null) {
            // With no arguments at all, mUserId stays 0 and mUserName stays null.
            mUserId = getArguments().getInt(INTENT_KEY_USER_ID);
            mUserName = getArguments().getString(INTENT_KEY_USER_FULL_NAME);
        }

        // Setup local data structures
        mSets = new ArrayList<Set>();
        // Created after the arguments are parsed, so they exist before a subclass starts loading
        // in its own onCreate.
        mPhotoLists = new SparseArray<ArrayList<Photo>>();
        mExpandedList = new SparseBooleanArray();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*** RefreshableFragment ***/

    @Override
    public void refresh() {
        // Clear data structures
        mSets.clear();
        mPhotoLists.clear();
        // Cleared so the next photo response stores the user again, because pages set it only
        // while it is null.
        mUser = null;
    }

    /**
     * Method to launch PhotoDetailActivity for selected photo.
     *
     * @param id   The id of the currently viewed set.
     * @param pos  The position of the photo.
     * @param view The view of the photo.
     */
    protected void openPhotoDetailActivity(final int id, final int pos, final View view) {
        // Setup intent
        final Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        intent.putExtra("INTENT_KEY_SOURCE", 3);
        intent.putExtra("INTENT_KEY_PHOTO_INDEX", pos);
        // The list is the one cached under this set id; if nothing was cached, get returns null
        // and null goes into the extra.
        intent.putParcelableArrayListExtra("INTENT_KEY_PHOTO_ITEMS", mPhotoLists.get(id));
        intent.putExtra("INTENT_KEY_USER", mUser);

        // Start activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and up, the new activity scales up from the tapped view's bounds (0, 0 to
            // its width and height); older versions start it without this animation.
            final Bundle activityOptions = ActivityOptions
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight())
                    .toBundle();
            ActivityCompat.startActivity(getActivity(), intent, activityOptions);
        } else {
            startActivity(intent);
        }
    }

    /** Constants **/
    protected static int[] PHOTO_ID = {R.id.set_photo_0, R.id.set_photo_1, R.id.set_photo_2,
            R.id.set_photo_3, R.id.set_photo_4, R.id.set_photo_5, R.id.set_photo_6,
            R.id.set_photo_7, R.id.set_photo_8, R.id.set_photo_9, R.id.set_photo_10,
            R.id.set_photo_11, R.id.set_photo_12, R.id.set_photo_13, R.id.set_photo_14,
            R.id.set_photo_15, R.id.set_photo_16, R.id.set_photo_17, R.id.set_photo_18,
            R.id.set_photo_19, R.id.set_photo_20, R.id.set_photo_21, R.id.set_photo_22,
            R.id.set_photo_23, R.id.set_photo_24, R.id.set_photo_25, R.id.set_photo_26,
            R.id.set_photo_27, R.id.set_photo_28, R.id.set_photo_29, R.id.set_photo_30,
            R.id.set_photo_31, R.id.set_photo_32, R.id.set_photo_33, R.id.set_photo_34,
            R.id.set_photo_35};

    /**
     * Index n-1 holds the layout for a set of n photos, and the last of the 16 entries serves sets
     * of 16 or more. For example, 7 photos use index 6, view_sets_07.
     */
    protected static int[] LAYOUT_ID = {R.layout.view_sets_01, R.layout.view_sets_02,
            R.layout.view_sets_03, R.layout.view_sets_04, R.layout.view_sets_05,
            R.layout.view_sets_06, R.layout.view_sets_07, R.layout.view_sets_08,
            R.layout.view_sets_09, R.layout.view_sets_10, R.layout.view_sets_11,
            R.layout.view_sets_12, R.layout.view_sets_13, R.layout.view_sets_14,
            R.layout.view_sets_15, R.layout.view_sets_16_and_up};
}
