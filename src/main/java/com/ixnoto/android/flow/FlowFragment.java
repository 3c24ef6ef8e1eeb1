/*
 * Loads the flow one page at a time, with one FlowTask running at a time. The first task runs
 * without a date; each loaded page stores its "from" date, and loadNextPage starts the next task
 * with that date once the running task has finished. A null page, or one without groups, sets the
 * ended flag and still hands the adapter an empty list. refresh resets both flags, empties the
 * adapter and starts over, so mAdapter and mFlowTask must already be set before it is called.
 */
package com.ixnoto.android.flow;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixnoto.android.main.MainActivityBase;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.api.gson.FlowItemResult;
import com.ixnoto.api.gson.FlowResult;
import com.ixnoto.api.listeners.FlowListener;
import com.ixnoto.api.tasks.FlowTask;
import com.ixnoto.model.Flow;
import com.ixnoto.model.FlowPhoto;
import com.ixnoto.model.Photo;

import java.util.ArrayList;

/**
 * Base of the flow screens: the activity of the people that the signed-in user follows (or, with a
 * user name in the arguments, of that user), loaded a page at a time by FlowTask. Each page after
 * the first is asked from the date of the last one ("from"); a page without groups ends the flow.
 * The subclass sets up its adapter and starts the first task in onCreate.
 */
public abstract class FlowFragment extends Fragment implements FlowListener, MainActivityBase.RefreshableFragment {

    /** Argument: the user whose own activity is shown instead of the friends' flow. */
    public static final String ARG_USER_NAME = "USER_NAME";

    protected FlowAdapterInterface mAdapter;
    protected FlowTask mFlowTask;
    protected String mUserName;
    protected View mLayout;
    /**
     * The photos that the detail screen opens on. This class only reads it.
     */
    protected Flow mFlow = new Flow();
    protected boolean mFlowEnded = false;
    /**
     * The date of the last loaded page. It stays null until the first page arrives, which keeps
     * loadNextPage from running before then.
     */
    protected String mLatestUpdateDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserName = getArguments() != null ? getArguments().getString(ARG_USER_NAME) : null;
    }

    /** Moves the screen to the photo at this position of the flow's photos. */
    protected abstract void setNewPosition(int newPosition);

    @Override
    public void onFlowLoaded(FlowResult flowWrapper) {
        if (flowWrapper != null && flowWrapper.getGroups() != null) {
            mLatestUpdateDate = flowWrapper.getFrom();
            mAdapter.addFlow(flowWrapper.getGroups());
        } else {
            // The adapter gets an empty page, so that it drops its loading row.
            mFlowEnded = true;
            mAdapter.addFlow(new ArrayList<FlowItemResult>());
        }
    }

    /** Starts over: the loaded flow is dropped and its first page asked again. */
    @Override
    public void refresh() {
        mFlowEnded = false;
        mLatestUpdateDate = null;
        mAdapter.reset();
        // The running task is cancelled before a new one replaces it. The new task is started
        // without a date, so it asks for the first page.
        mFlowTask.cancel(true);
        mFlowTask = new FlowTask(this, mUserName);
        mFlowTask.execute();
    }

    /** Asks the page after the loaded ones, unless the flow has ended or a page is on its way. */
    protected void loadNextPage() {
        // Calls made while a task is pending or running return at once, so repeated calls start at
        // most one page request.
        if (mFlowEnded || mLatestUpdateDate == null || mFlowTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        mFlowTask = new FlowTask(this, mUserName);
        // For example, if the first page's "from" is D, this call asks for the page from D, and
        // its answer then replaces D with its own date.
        mFlowTask.execute(mLatestUpdateDate);
    }

    /** Opens the photo detail screen on the flow's photos, at this one. */
    public void openPhotoDetailActivity(int position, View view) {
        // The detail screen takes bare Photo objects, so each flow photo is unwrapped in order,
        // keeping positions aligned with the flow.
        ArrayList<Photo> photos = new ArrayList<Photo>(mFlow.getPhotos().size());
        for (FlowPhoto flowPhoto : mFlow.getPhotos()) {
            photos.add(flowPhoto.getPhoto());
        }
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        intent.putExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, position);
        intent.putParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS, photos);
        startActivity(intent);
    }
}
