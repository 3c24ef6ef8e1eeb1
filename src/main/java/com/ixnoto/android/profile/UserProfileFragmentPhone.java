/*
 * Shows a user's profile on phones as one ListView: row 0 is a summary header with the user's
 * top-rated photo and a photos/info toggle, and the rows below are photo rows, a loading row, an
 * empty message or an info view. setUser or refresh builds a PhotoStream for the user and starts a
 * GetPhotoStreamMetadataTask. PhotoStreamListener appends each parsed page to the adapter, and
 * EndlessScrollListener asks for the next page as the list nears its end. The adapter is attached
 * only once the view exists, the user is fetched and a page has arrived, which
 * executeAfterAsyncTasksFinish checks each time it is called. Tapping a photo opens
 * PhotoDetailActivity with the page of photos that holds it.
 */
package com.ixnoto.android.profile;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.ui.views.ImageThumbnailSquareWithRoundedCornersVoteButtons;
import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.api.tasks.GetPhotoStreamMetadataTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoFilter;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.Sort;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragmentPhone extends UserProfileFragmentBase {

    private static final String TAG = UserProfileFragmentPhone.class.getSimpleName();

    /**
     * Page size asked of the server; openPhotoDetail also uses it to cut the loaded list into the
     * page handed to the detail screen.
     */
    private static final int RESULTS_PER_PAGE = 12;

    private ListView mProfileList;

    private ProfileListViewAdapter mAdapter;

    private RadioGroup mProfileToggle;

    private ProfileToggleListener mProfileToggleListener = new ProfileToggleListener();

    private UserProfileSummaryView mUserSummaryView;

    /**
     * Minimum height given to the empty and info rows, computed in onCreate.
     */
    private int mMinViewHeight = 0;

    /**
     * Distance from the list top at which row 1 is placed on first display, so only this much of
     * the header's lower part shows.
     */
    private int mFirstTimeProfileShownHeight = 0;

    private PhotoStreamListener mPhotoStreamListener = new PhotoStreamListener();

    /**
     * False while a page request is in flight and true once a page is parsed; one of the gates in
     * executeAfterAsyncTasksFinish.
     */
    private boolean mPhotoStreamFetchedAlready = false;

    /**
     * Makes the adapter attach and the initial scroll happen once per load; refresh sets it back
     * to true.
     */
    private boolean mFirstTime = true;

    protected boolean mViewCreated = false;

    private PhotoStream mPhotoStream;

    private GetPhotoStreamMetadataTask mLoadUserPhotoStreamTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int windowHeight = display.getHeight();

        int abHeight = getResources().getDimensionPixelOffset(R.dimen.action_bar_height);

        mFirstTimeProfileShownHeight = getResources().getDimensionPixelOffset(
                R.dimen.profile_first_time_shown_height);

        // Example: a 1920 window, a 112 action bar and a 400 first-time height give 1408, so one
        // row of at least that height below the partly shown header fills the rest of the window
        // and setSelectionFromTop can put row 1 at that offset.
        mMinViewHeight = windowHeight - abHeight - mFirstTimeProfileShownHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mProfileList = (ListView)v.findViewById(R.id.profile_list);
        mProfileList.setOnScrollListener(new EndlessScrollListener());  // Load more photos near the end of the list
        mProfileList.setEmptyView(v.findViewById(R.id.list_empty_view));

        mViewCreated = true;
        // The user and the first page may arrive before the view exists, so the gate is checked
        // here as well.
        executeAfterAsyncTasksFinish();

        return v;
    }

    @Override
    public void setUser(User user) {
        super.setUser(user);

        // If the user was never fetched, populate the view by grabbing
        // a photo stream. The user must also be set.
        if (!mUserFetchedAlready) {
            // The adapter must exist before the task starts, because the listener appends parsed
            // photos into mAdapter.
            mAdapter = new ProfileListViewAdapter();
            initUserPhotoStream(user);
            loadUserPhotoStream();
        }
    }

    @Override
    public void refresh() {
        // Detaching first keeps the old rows from showing while the new adapter is empty;
        // executeAfterAsyncTasksFinish attaches the new one because mFirstTime is true again.
        mProfileList.setAdapter(null);
        mAdapter = new ProfileListViewAdapter();
        mFirstTime = true;

        super.refresh();

        // A task in flight must be cancelled and cleared here, since loadUserPhotoStream does
        // nothing while isLoadingPhotoStream is true and would skip the new request.
        if (isLoadingPhotoStream()) {
            mLoadUserPhotoStreamTask.cancel(true);
            mLoadUserPhotoStreamTask = null;
        }
        initUserPhotoStream(mUser);
        loadUserPhotoStream();
    }

    public void scrollToTop() {
        mProfileList.smoothScrollToPosition(0);
    }

    @Override
    protected void executeAfterAsyncTasksFinish() {
        // All four must hold: view created, user fetched, a page parsed, and nothing shown yet
        // since creation or the last refresh.
        if (mViewCreated && mUserFetchedAlready && mPhotoStreamFetchedAlready && mFirstTime) {
            // Runs before attaching so that the header, which reads mPhotos[0], shows the
            // top-rated photo.
            mAdapter.surfaceMostPopularPhoto();
            mProfileList.setAdapter(mAdapter);

            // Best way to get the list scrolled.
            mProfileList.setSelectionFromTop(1, mFirstTimeProfileShownHeight);

            // Later pages only append to the adapter that is already attached.
            mFirstTime = false;
        }
    }

    /**
     * Builds a new stream for the given user's photos, sorted by creation time, 12 per page; user
     * must be non-null because its userName is read.
     */
    private void initUserPhotoStream(User user) {
        mPhotoStream = new PhotoStream(getString(PhotoFilter.YOU.getFeatureId()),
                4);
        mPhotoStream.setIsUserSpecific(true);
        mPhotoStream.setUserName(user.userName());
        mPhotoStream.setSort(Sort.CREATED_AT);
        mPhotoStream.setResultsPerPage(RESULTS_PER_PAGE);
    }

    private void loadUserPhotoStream() {
        if (!isLoadingPhotoStream()) {
            // Clearing the flag makes executeAfterAsyncTasksFinish wait for this request; the
            // listener sets it again once the page is parsed.
            mPhotoStreamFetchedAlready = false;
            mLoadUserPhotoStreamTask = new GetPhotoStreamMetadataTask(mPhotoStreamListener);
            mLoadUserPhotoStreamTask.execute(mPhotoStream);
        }
    }

    private boolean isLoadingPhotoStream() {
        // No task, or a finished one, means idle; a pending or running task counts as loading.
        return (mLoadUserPhotoStreamTask != null &&
                mLoadUserPhotoStreamTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    /**
     * Drives paging and the header parallax from the list's scroll callbacks.
     */
    private class EndlessScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

            // Load photo stream if necessary
            if (visibleItemCount > 0 &&
                    mAdapter.getMode() == DisplayMode.PHOTOS &&
                    totalItemCount - ((ListView)view).getLastVisiblePosition() < 6 &&
                    !isLoadingPhotoStream() &&
                    mPhotoStream.getPage() < mPhotoStream.getTotalPages()) {

                // Fires only in photos mode, when idle, while pages remain, and when fewer than 6
                // rows lie past the last visible one. Example: 13 rows with row 8 last visible
                // gives 13 − 8 = 5, so page 1 becomes page 2.
                mPhotoStream.setPage(mPhotoStream.getPage() + 1);
                loadUserPhotoStream();
            }

            // Set the parallax effect by scrolling the popular image the
            // other way
            if (visibleItemCount > 0) {
                ImageView mostPopularImageView = mUserSummaryView.getMostPopularImageView();
                View first = view.getChildAt(0);

                // Only while the header is the first child on screen; once it scrolls away the
                // image keeps its last offset.
                if (first instanceof UserProfileSummaryView) {
                    // Half the header's top: a header at top −200 gives scrollTo(0, −100), so the
                    // image moves at half the speed of the list.
                    int offset = (int)(first.getTop() * 0.5);
                    mostPopularImageView.scrollTo(0, offset);
                }
            }
        }
    }

    private class ProfileToggleListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.profile_toggle_photos:
                    // setMode ignores an unchanged mode, so a repeat check of the same button
                    // redraws nothing.
                    mAdapter.setMode(DisplayMode.PHOTOS);
                    break;
                case R.id.profile_toggle_info:
                    mAdapter.setMode(DisplayMode.INFO);
                    trackInfo();
                    break;
            }
        }
    }

    private class PhotoStreamListener implements GetPhotoStreamDelegate {

        @Override
        public void onPrePhotoStreamParse() {}

        @Override
        public void onPhotoStreamParsed(PhotoStream photoStream, List<Photo> photoMetaData) {
            // Each page replaces the adapter's total count and appends its photos after those
            // already loaded.
            mAdapter.addNewPhotosFromStream(photoMetaData, photoStream.getTotalItems());

            mPhotoStreamFetchedAlready = true;
            // Attaches the adapter if this is the first page since creation or refresh.
            executeAfterAsyncTasksFinish();
        }

        @Override
        public void onPhotoStreamDownloadFailed(PhotoStream photoStream) {
            // The page that failed is requested again on the next scroll.
            if (mPhotoStream.getPage() > 1) {
                mPhotoStream.setPage(mPhotoStream.getPage() - 1);
            }
            // The toast needs the activity as its Context, so it is skipped once the fragment is
            // detached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.profile_photos_failed_msg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Which set of rows follows the header.
     */
    private enum DisplayMode {
        PHOTOS, INFO;
    }

    /**
     * Row 0 is always the summary header and mPhotos[0] appears only there, so photo rows use
     * positions 1 to size − 1 and index mPhotos directly.
     */
    private class ProfileListViewAdapter extends BaseAdapter {

        private static final String TAG = "UserProfileFragmentPhone.Adapater";

        /**
         * −1 until the first page arrives, so in photos mode getCount returns 0 until then.
         */
        private int mTotalPhotos = -1;

        private List<Photo> mPhotos = new ArrayList<Photo>();

        private DisplayMode mMode = DisplayMode.PHOTOS;

        public ProfileListViewAdapter() {}

        @Override
        public int getCount() {
            int items = 0;

            if (mMode == DisplayMode.PHOTOS && mTotalPhotos >= 0) {
                if (mPhotos.size() > 1) {
                    // One extra row for the loading indicator while more remain. Example: 30 total
                    // with 12 loaded gives 13 rows (header, photos 1–11, loading at 12); with all
                    // 30 loaded it is 30 rows.
                    items = mPhotos.size() + ((mPhotos.size() >= mTotalPhotos) ? 0 : 1);
                } else {
                    // Two entries for the empty message
                    items = 2;
                }
            } else if (mMode == DisplayMode.INFO) {
                // Two entries: one for the info message,
                // and another special view to scroll on info tab
                items = 2;

            }

            return items;
        }

        @Override
        public Object getItem(int position) {
            Object o = null;

            if (mMode == DisplayMode.PHOTOS) {
                // Positions at or past the loaded list map to a placeholder Photo with id "-1",
                // the item behind the loading row.
                if (position >= mPhotos.size()) {
                    Photo photo = new Photo();
                    o = photo;
                    photo.setId("-1");
                } else {
                    o = mPhotos.get(position);
                }
            }

            return o;
        }

        @Override
        public long getItemId(int position) {
            long id;
            // In photos mode up to and including mPhotos.size() the id is parsed from the Photo,
            // which gives −1 for the placeholder; beyond that and in info mode it is −1.
            // Long.parseLong throws if a photo id is not numeric.
            if ((mMode != DisplayMode.PHOTOS || position <= mPhotos.size())
                    && mMode != DisplayMode.INFO) {
                Photo photo = (Photo)getItem(position);
                id = Long.parseLong(photo.id());
            } else {
                id = -1;
            }

            return id;
        }

        @Override
        public int getViewTypeCount() {
            // Header, photo, photo loading, no photos in tab, info tab
            return 5;
        };

        @Override
        public int getItemViewType(int position) {
            // Must follow the same branches as getView so that recycled convertViews match their
            // row: 0 header, 1 empty, 2 loading, 3 photo, 4 info.
            int type = -1;

            if (position == 0) {
                // Header
                type = 0;
            } else if (mMode == DisplayMode.PHOTOS) {
                // With at most one photo in total, row 1 is the empty message.
                if (mTotalPhotos > 1 || position != 1) {
                    if (mTotalPhotos > 1 && position >= mPhotos.size()) {
                        // Loading
                        type = 2;
                    } else {
                        // Photo
                        type = 3;
                    }
                } else {
                    // No photos
                    type = 1;
                }
            } else if (mMode == DisplayMode.INFO) {
                type = 4;
            }

            return type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;

            if (position == 0) {
                // Summary view will always be position 0
                v = getSummaryView(convertView);
            } else if (mMode == DisplayMode.PHOTOS) {
                // Check to see if we are in the empty view mode
                if (mTotalPhotos <= 1 && position == 1) {
                    v = getEmptyView(convertView);
                } else {
                    if (mTotalPhotos > 1 && position >= mPhotos.size()) {
                        // Loading view
                        v = getLoadingView(convertView);
                    } else {
                        // Get regular view
                        v = getPhotoView(convertView, position);
                    }
                }
            } else if (mMode == DisplayMode.INFO) {
                v = getInfoView(convertView);
            }

            return v;
        }

        /**
         * Called once per parsed page; notifyDataSetChanged makes the list read getCount again and
         * add the new rows.
         */
        public void addNewPhotosFromStream(List<Photo> photos, int totalItems) {
            mTotalPhotos = totalItems;
            mPhotos.addAll(photos);
            notifyDataSetChanged();
        }

        /**
         * Returns the photos in [start, finish), with finish clamped to the loaded count; for
         * example 12 to 24 with 20 loaded gives indices 12–19. start is not clamped.
         */
        public ArrayList<Photo> getPageOfPhotos(int start, int finish) {
            if (finish > mPhotos.size()) {
                finish = mPhotos.size();
            }

            ArrayList<Photo> result = new ArrayList<Photo>();
            for (int i = start; i < finish; i++) {
                result.add(mPhotos.get(i));
            }

            return result;
        }

        public DisplayMode getMode() {
            return mMode;
        }

        public void setMode(DisplayMode mode) {
            if (mMode != mode) {
                mMode = mode;
                notifyDataSetChanged();
            }
        }

        /**
         * Moves the highest-rated photo to index 0 for the header; on a tie the earlier photo
         * stays, and lists shorter than two are left as they are.
         */
        public void surfaceMostPopularPhoto() {
            if (mPhotos.size() >= 2) {
                Photo mostPopular = mPhotos.get(0);

                for (Photo p : mPhotos) {
                    if (p.rating() > mostPopular.rating()) {
                        mostPopular = p;
                    }
                }

                // Removing by reference and then inserting at 0 keeps the other photos in their
                // order.
                mPhotos.remove(mostPopular);
                mPhotos.add(0, mostPopular);
            }
        }

        private View getSummaryView(View convertView) {
            if (convertView instanceof UserProfileSummaryView) {
                // Kept in the field so the scroll listener can reach the header's image for the
                // parallax.
                mUserSummaryView = (UserProfileSummaryView)convertView;
            } else {
                mUserSummaryView = new UserProfileSummaryView(getActivity());
            }

            String imageUrl = null;
            if (mPhotos.size() > 0) {
                imageUrl = mPhotos.get(0).imageThumbnailUrl();
            }
            // With no photos loaded, null is passed as the URL.
            mUserSummaryView.setMostPopularPhoto(imageUrl, getActivity(),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openPhotoDetail(0, v);
                        }
                    });

            mProfileToggle = (RadioGroup)mUserSummaryView.findViewById(R.id.profile_toggle);
            mProfileToggle.setOnCheckedChangeListener(mProfileToggleListener);
            // Re-checks the button for the current mode each time the header is bound; the
            // listener is set first, and setMode ignores an unchanged mode.
            mProfileToggle.check(mMode == DisplayMode.PHOTOS ?
                    R.id.profile_toggle_photos :
                    R.id.profile_toggle_info);

            setupProfile(mUserSummaryView);

            return mUserSummaryView;
        }

        private View getPhotoView(View convertView, final int position) {
            ImageThumbnailSquareWithRoundedCornersVoteButtons photoContainer;
            if (convertView != null &&
                    convertView instanceof ImageThumbnailSquareWithRoundedCornersVoteButtons) {
                photoContainer = (ImageThumbnailSquareWithRoundedCornersVoteButtons)convertView;
            } else {
                photoContainer = new ImageThumbnailSquareWithRoundedCornersVoteButtons(getActivity());
            }

            String thumbUrl = ((Photo)getItem(position)).imageThumbnailUrl();
            // setPhoto runs only when the photo has a thumbnail URL, and it is passed the current
            // signed-in state.
            if (thumbUrl != null) {
                photoContainer.setPhoto(
                        (Photo)getItem(position),
                        CredentialsManager.isUserSignedIn500px());
            }
            photoContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openPhotoDetail(position, view);
                }
            });

            return photoContainer;
        }

        private View getInfoView(View convertView) {
            // Inflated only when there is nothing to reuse; view type 4 means any convertView here
            // is an earlier info view, so it is returned unchanged.
            if (convertView == null) {
                View userInfoView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.fragment_user_profile_tab_info, null);

                // The minimum height lets this single row fill the window below the header strip.
                userInfoView.setMinimumHeight(mMinViewHeight);

                setupSocialButtons(userInfoView);
                setupProfileInfo(userInfoView);

                convertView = userInfoView;
            }

            return convertView;
        }

        private View getLoadingView(View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.view_progress_bar, null);
            }

            return convertView;
        }

        private View getEmptyView(View convertView) {
            if (convertView == null) {
                View v = LayoutInflater.from(getActivity()).
                        inflate(R.layout.view_empty_profile, null);
                v.setMinimumHeight(mMinViewHeight);
                v.setVisibility(View.VISIBLE);

                // The empty-profile message is hidden when the stream has a user name.
                if (!TextUtils.isEmpty(mPhotoStream.getUserName())) {
                    v.findViewById(R.id.empty_profile_message).setVisibility(View.GONE);
                }

                convertView = v;
            }

            return convertView;
        }
    }

    private void openPhotoDetail(int position, View view) {
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);

        // Get the exact page we need to load
        int page = (int)Math.ceil((position + 1) / (double)RESULTS_PER_PAGE);

        // Get the positions of the photos on that displayed page
        int start = (page - 1) * RESULTS_PER_PAGE;
        // Example: position 13 gives page ceil(14 / 12) = 2, start 12, finish 24, and index 1
        // inside that page.
        int finish = start + RESULTS_PER_PAGE;

        // Fix the intent start position
        position -= start;

        // Send photo stream
        PhotoStream stream = mPhotoStream.copy();
        // The copy carries the page number so the detail screen gets the same stream at the page
        // that was tapped.
        stream.setPage(page);

        intent.putExtra("INTENT_KEY_PHOTO_INDEX", position);
        intent.putExtra("INTENT_KEY_PHOTO_STREAM", stream);
        intent.putParcelableArrayListExtra("INTENT_KEY_PHOTO_ITEMS",
                mAdapter.getPageOfPhotos(start, finish));

        // Scale-up transition from the tapped view on API 16 and later; older versions start the
        // activity without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bundle bundle = ActivityOptions.makeScaleUpAnimation(view,
                    0, 0, view.getWidth(), view.getHeight()).toBundle();

            ActivityCompat.startActivity(getActivity(), intent, bundle);
        } else {
            startActivity(intent);
        }
    }
}
