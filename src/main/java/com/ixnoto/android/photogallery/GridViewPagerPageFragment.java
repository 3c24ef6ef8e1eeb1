/*
 * One page of a photo grid pager, showing the thumbnails of one photo stream. onCreate takes grid
 * geometry from the parent PhotoGalleryFragmentTablet and starts a metadata task. The task reports
 * to PhotoStreamAdapter, which stores the photos and updates the parent's page count. It then
 * hides the spinner, shows either the grid or an empty view chosen by filter, and refreshes
 * PhotoGridAdapter. Until that parse, the grid adapter shows one blank cell per grid slot and item
 * clicks do nothing. Afterwards it loads thumbnails, and a click opens PhotoDetailActivity with
 * the index, stream and photo list. cancelWork stops the task and drops these references.
 */
package com.ixnoto.android.photogallery;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnoto.android.Application;
import com.ixnoto.android.friendfinder.FriendFinderActivity;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.ui.views.FocusableImageView;
import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.api.tasks.GetPhotoStreamMetadataTask;
import com.ixnoto.api.tasks.GetSearchMetadataTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoFilter;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewPagerPageFragment extends Fragment implements
        AdapterView.OnItemClickListener{

    public static final String PHOTO_GRID_PHOTOSTREAM = "resId";
    public static final String PHOTO_GRID_PHOTOFILTER = "resId_filter";
    private GridView mPhotoGrid;

    private PhotoStream mPhotoStream;
    private PhotoStreamAdapter mPhotoStreamTaskAdapter = null;
    private GetPhotoStreamMetadataTask mPhotoStreamTask;
    private PhotoFilter mPhotoFilter;
    private PhotoGridAdapter mPhotoGridAdapter;

    private View mEmptyFollowView;
    private View mEmptySearchView;
    private View mEmptypProfileView;
    private View mEmptyFavView;
    private Button mFindFriends;

    private ProgressBar mLoadingView;

    private GridViewPager.ViewPagerGridParams mGridParams;

    /**
     * Empty constructor as per the Fragment documentation
     */
    public GridViewPagerPageFragment() {
    }

    /**
     * Creates a new page fragment for the given photo stream and filter.
     *
     * @param ps     the photo stream shown on this page
     * @param filter the filter the stream belongs to
     * @return A new instance of GridViewPagerPageFragment
     */
    public static GridViewPagerPageFragment newInstance(PhotoStream ps, PhotoFilter filter) {
        final GridViewPagerPageFragment f = new GridViewPagerPageFragment();
        final Bundle args = new Bundle();
        args.putParcelable(GridViewPagerPageFragment.PHOTO_GRID_PHOTOSTREAM, ps);
        // The filter is stored by id and rebuilt with PhotoFilterFromId in onCreate.
        args.putInt(GridViewPagerPageFragment.PHOTO_GRID_PHOTOFILTER, filter.getId());

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the parent fragment to be a PhotoGalleryFragmentTablet; the grid geometry is
        // read before any view exists.
        mGridParams =  ((PhotoGalleryFragmentTablet) getParentFragment()).getGridParams();
        mPhotoGridAdapter = new PhotoGridAdapter();

        mPhotoStream = getArguments().getParcelable(GridViewPagerPageFragment.PHOTO_GRID_PHOTOSTREAM);
        mPhotoStreamTaskAdapter = new PhotoStreamAdapter();
        // Search streams use GetSearchMetadataTask and all others use GetPhotoStreamMetadataTask;
        // both report to the same delegate.
        if (mPhotoStream.getIsSearch())
            mPhotoStreamTask = new GetSearchMetadataTask(mPhotoStreamTaskAdapter);
        else
            mPhotoStreamTask = new GetPhotoStreamMetadataTask(mPhotoStreamTaskAdapter);

        // The load starts before the view is created; the delegate fills the grid when parsing
        // completes.
        mPhotoStreamTask.execute(mPhotoStream);

        mPhotoFilter = PhotoFilter.PhotoFilterFromId(getArguments().getInt(PHOTO_GRID_PHOTOFILTER));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_view_pager_page, null);
            mPhotoGrid = ((GridView) v.findViewById(R.id.grid_view));
            mPhotoGrid.setAdapter(mPhotoGridAdapter);
            mPhotoGrid.setOnItemClickListener(this);
            // Column count and width come from the parent's grid params, with 2 pixel spacing
            // between cells.
            mPhotoGrid.setNumColumns(mGridParams.getCols());
            mPhotoGrid.setColumnWidth(mGridParams.getThumbnailWidth());
            mPhotoGrid.setVerticalSpacing(2);
            mPhotoGrid.setHorizontalSpacing(2);
            mLoadingView = (ProgressBar) v.findViewById(R.id.loading_page);

            mEmptypProfileView = v.findViewById(R.id.empty_profile);
            mEmptyFollowView = v.findViewById(R.id.empty_followiing);
            mEmptyFavView = v.findViewById(R.id.empty_favorites);
            mEmptySearchView = v.findViewById(R.id.empty_search);
            mFindFriends = ((Button) v.findViewById(R.id.find_friends));
              mFindFriends.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                      // Opens the friend finder only when CredentialsManager returns a user.
                      if (CredentialsManager.get500pxUser() != null) {
                          startActivity(new Intent(getActivity(), FriendFinderActivity.class));
                      }
                  }
              });

            // The grid's left, top and right margins come from the grid padding, with none at the
            // bottom. The cast expects the grid's layout params to support margins.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mPhotoGrid.getLayoutParams();
            marginParams.setMargins(
                    mGridParams.getHorizontalPadding(),
                    mGridParams.getVerticalPadding(),
                    mGridParams.getHorizontalPadding(), 0);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {

        // Clicks before a parse are ignored, since the placeholder cells have no photo behind
        // them.
        if (this.mPhotoStreamTaskAdapter.hasRetrievedStream()) {
            final Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);

            intent.putExtra("INTENT_KEY_PHOTO_INDEX", position);
            intent.putExtra("INTENT_KEY_PHOTO_STREAM", mPhotoStream);
            intent.putParcelableArrayListExtra("INTENT_KEY_PHOTO_ITEMS",
                    mPhotoStreamTaskAdapter.mPhotos);
            // From Jelly Bean on, the detail screen scales up from the clicked cell's bounds;
            // older versions start it plainly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0,
                        v.getWidth(), v.getHeight());
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Receives the metadata task's results and serves them to PhotoGridAdapter; mParsed decides
     * whether real photos or placeholders are reported.
     */
    private class PhotoStreamAdapter implements GetPhotoStreamDelegate {

        private static final String TAG = "ViewPagerWithPhotoStreamFragment.PhotoStreamAdapter";

        private boolean mParsed;
        private ArrayList<Photo> mPhotos;

        public PhotoStreamAdapter() {
            super();
            mPhotos = new ArrayList<Photo>();
            mParsed = false;
        }

        /**
         * @return number of parsed photos, or the grid size before the stream is parsed
         */
        public int getSize() {
            // Before a parse this reports the grid size, so a 3 by 4 grid shows 12 blank cells;
            // afterwards it reports the real count, which may be smaller.
            return mParsed ? mPhotos.size() : mGridParams.size();
        }

        /**
         * @return the photo at the given position, or null before the stream is parsed
         */
        public Object getItem(int num) {
            return mParsed ? mPhotos.get(num) : null;
        }

        public void onPrePhotoStreamParse() {

        }

        /** Delegate functions for maintaining consistency with the model **/
        public void onPhotoStreamParsed(PhotoStream photoStream,
                List<Photo> photoMetaData) {
            // Results are dropped once cancelWork has cleared the grid adapter or the fragment has
            // no activity.
            if (mPhotoGridAdapter != null && getActivity() != null) {
                // The list is copied so later changes to the task's list do not reach this
                // adapter.
                mPhotos = new ArrayList<Photo>(photoMetaData);
                mPhotoStream = photoStream;
                // The parent's page count becomes the stream's total pages; a stream with no items
                // still counts as one page so its empty view can be shown.
                if (mPhotoStream != null && getParentFragment() != null &&
                        ((PhotoGalleryFragmentTablet) getParentFragment()).getAdapter() != null) {
                    ((PhotoGalleryFragmentTablet) getParentFragment()).getAdapter().setCount(
                            mPhotoStream.getTotalItems() == 0 ? 1 : mPhotoStream.getTotalPages());
                    ((PhotoGalleryFragmentTablet) getParentFragment()).getAdapter().notifyDataSetChanged();
                }
                // Set before the grid is refreshed so getCount switches from placeholders to real
                // photos.
                mParsed = true;

                mLoadingView.setVisibility(View.GONE);
                if (mPhotoStream.getTotalItems() == 0){ //Empty View
                    showEmptyView();
                } else {
                    mPhotoGrid.setVisibility(View.VISIBLE);
                }

                mPhotoGridAdapter.notifyDataSetChanged();
            }
        }

        private void showEmptyView() {
            // A non-empty user name marks another user's stream; the branches below then hide the
            // prompt text (and find-friends for following) while still showing the empty view.
            boolean isOtherUser = !TextUtils.isEmpty(mPhotoStream.getUserName());

            // Checked in order: following, favourites, the "user" feature, then search; any other
            // stream shows no empty view and leaves the grid hidden.
            if (mPhotoFilter == PhotoFilter.FOLLOWING) {
                if (isOtherUser) {
                    mEmptyFollowView.findViewById(R.id.empty_following_message).setVisibility(View.GONE);
                    mEmptyFollowView.findViewById(R.id.find_friends).setVisibility(View.GONE);
                }
                mEmptyFollowView.setVisibility(View.VISIBLE);
            } else if (mPhotoFilter == PhotoFilter.FAVORITE) {
                if (isOtherUser) {
                    mEmptyFavView.findViewById(R.id.empty_favorites_message).setVisibility(View.GONE);
                }
                mEmptyFavView.setVisibility(View.VISIBLE);
            } else if (mPhotoStream.getFeature().equals("user")) {
                if (isOtherUser) {
                    mEmptypProfileView.findViewById(R.id.empty_profile_message).setVisibility(View.GONE);
                }
                mEmptypProfileView.setVisibility(View.VISIBLE);
            } else if (mPhotoStream.getIsSearch()) {
                mEmptySearchView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPhotoStreamDownloadFailed(PhotoStream photoStream) {
            // A failed download leaves the grid on placeholders and keeps clicks ignored.
            mParsed = false;
        }

        public boolean hasRetrievedStream() {
            return mParsed;
        }

    }

    private class PhotoGridAdapter extends BaseAdapter {

        public PhotoGridAdapter() {
            super();
        }

        public int getCount() {
            return GridViewPagerPageFragment.this.mPhotoStreamTaskAdapter.getSize();
        }

        public Object getItem(int position) {
            return GridViewPagerPageFragment.this.mPhotoStreamTaskAdapter.getItem(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, android.view.View convertView,
                ViewGroup container) {
            // Recycled cells are reused; new ones are inflated and made square.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_image_thumbnail, null);
                ((FocusableImageView) convertView).setIsSquare(true);
            }

            // Before the parse, cells stay without an image load.
            if (GridViewPagerPageFragment.this.mPhotoStreamTaskAdapter.hasRetrievedStream()) {
                String url = ((Photo) GridViewPagerPageFragment.this.mPhotoStreamTaskAdapter.getItem(position)).imageThumbnailUrl();
                Application.getPicasso(getActivity()).load(url).into((ImageView) convertView);
            }
            return convertView;
        }

    }

    /**
     * Cancels the pending metadata task and releases the grid, stream and adapters.
     */
    public void cancelWork() {
        // Cancels only a task that has not finished, then clears the fields. It requires
        // onCreateView to have run, since it resets the grid's adapter.
        if (mPhotoStreamTask != null && mPhotoStreamTask.getStatus() != AsyncTask.Status.FINISHED)
            mPhotoStreamTask.cancel(true);
        mPhotoStreamTask = null;
        mPhotoGrid.setAdapter(null);
        mPhotoGrid = null;
        mPhotoStream = null;
        mPhotoGridAdapter = null;
        mPhotoStreamTaskAdapter = null;
    }
}
