/*
 * Shows a photo stream in a grid, one page at a time. A stream is set by a search, a
 * filter/category choice, a user's stream or a refresh, and each of these goes through
 * startStream. startStream clears the grid and loads page 1 with a metadata task. Each parsed page
 * is appended to mPhotos, which the adapter, the tap handler and the optional photo handler all
 * share. Scrolling to the end asks for the following page while no task is running. The photo
 * handler, once set, gets every non-empty page written to it in the background, and it refills an
 * empty grid.
 */
package com.ixnoto.android.photogallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixnoto.android.Application;
import com.ixnoto.android.photodetail.PhotoDetailActivity;
import com.ixnoto.android.ui.views.FocusableImageView;
import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.api.tasks.GetPhotoStreamMetadataTask;
import com.ixnoto.api.tasks.GetSearchMetadataTask;
import com.ixnoto.api.tasks.WritePhotosToDbTask;
import com.ixnoto.model.Category;
import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoFilter;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.Sort;
import com.ixnoto.model.sqllite.Five00PersistenceHandler;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone gallery: one grid of a photo stream's thumbnails that loads the next page of the stream as
 * it is scrolled to its end; a tap opens the photo detail screen on the loaded photos. With a photo
 * handler set (the search screen's), the loaded photos are also written to it, and a recreated
 * screen shows the photos that the handler kept.
 */
public class PhotoGalleryFragmentPhone extends PhotoGalleryFragmentBase implements GetPhotoStreamDelegate,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, WritePhotosToDbTask.WritePhotoToDbTaskCallback {

    private static final String TAG = "PhotoGalleryFragmentPhone";
    private static final String INSTANCE_KEY_PHOTO_STREAM = "photo_stream";
    /**
     * Page size forced onto every stream in startStream, whatever the stream carried before.
     */
    private static final int RESULTS_PER_PAGE = 30;

    /**
     * The one list behind the grid, the detail screen's photos and the writes to the photo
     * handler. It is only appended to by parsed pages or the handler's kept photos, and emptied by
     * clear.
     */
    private final ArrayList<Photo> mPhotos = new ArrayList<Photo>();
    private final PhotoGridAdapter mGridAdapter = new PhotoGridAdapter();
    private PhotoStream mPhotoStream;
    /**
     * The page request in flight, or the last one. It is null after clear; isLoading treats a task
     * that has finished as idle.
     */
    private GetPhotoStreamMetadataTask mTask;
    /**
     * Optional store of the loaded photos; when set, clear also empties it and each non-empty page
     * is written to it.
     */
    private Five00PersistenceHandler<Photo> mPhotoDbHandler;

    private View mLoading;
    private View mEmptySearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the stream (with its page numbers) survives recreation; the photos come back
        // through setPhotoDbHandler.
        if (savedInstanceState != null) {
            mPhotoStream = savedInstanceState.getParcelable(INSTANCE_KEY_PHOTO_STREAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo_gallery_phone, container, false);
        GridView grid = (GridView) v.findViewById(R.id.grid_view);
        grid.setAdapter(mGridAdapter);
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(this);
        mLoading = v.findViewById(R.id.loading_page);
        mEmptySearch = v.findViewById(R.id.empty_search);
        // A page request can outlive the old view, so a new view shows the spinner if a task is
        // still running.
        mLoading.setVisibility(isLoading() ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSTANCE_KEY_PHOTO_STREAM, mPhotoStream);
    }

    /** Keeps the loaded photos in this handler; a gallery showing nothing yet shows what it holds. */
    public void setPhotoDbHandler(Five00PersistenceHandler<Photo> handler) {
        mPhotoDbHandler = handler;
        // The count is read first so that getRange asks for items 1 through that count, e.g. 45
        // kept photos give getRange(1, 45).
        int kept = handler.getTotalCount();
        // Only an empty grid is refilled, so photos already loaded are not shown twice.
        if (mPhotos.isEmpty() && kept > 0) {
            List<Photo> photos = handler.getRange(1, kept);
            if (photos != null) {
                mPhotos.addAll(photos);
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPhotoStreamToSearch(String query) {
        // A null query drops the stream entirely; refresh and scrolling then do nothing until a
        // new stream is set.
        if (query == null) {
            mPhotoStream = null;
            clear();
            return;
        }
        PhotoStream stream = new PhotoStream(query, 2);
        stream.setIsSearch(true);
        stream.setIncludeCategory(Category.ALL);
        stream.setSort(Sort.VOTE_COUNT);
        startStream(stream);
    }

    @Override
    public void setNewPhotoStream(PhotoFilter photoFilter, Category category) {
        // A current non-search stream is copied so that a change of only the filter or only the
        // category keeps the other. For example, a new category on a stream with a chosen feature
        // keeps that feature. A search stream or none starts from the popular feature instead.
        PhotoStream stream = mPhotoStream != null && !mPhotoStream.getIsSearch()
                ? mPhotoStream.copy() : new PhotoStream(getString(PhotoFilter.POPLUAR.getFeatureId()), 2);
        if (photoFilter != null) {
            stream.setFeature(getString(photoFilter.getFeatureId()));
            stream.setIsUserSpecific(photoFilter.isUserSpecific());
        }
        if (category != null) {
            stream.setIncludeCategory(category);
        }
        startStream(stream);
    }

    @Override
    public void setNewUserPhotoStream(PhotoFilter photoFilter, String username) {
        PhotoStream stream = new PhotoStream(getString(photoFilter.getFeatureId()), 2);
        stream.setUserName(username);
        stream.setIsUserSpecific(true);
        startStream(stream);
    }

    @Override
    public void refresh() {
        if (mPhotoStream != null) {
            startStream(mPhotoStream);
        }
    }

    /** Drops what is shown (and kept) and loads the stream's first page. */
    private void startStream(PhotoStream stream) {
        // Clearing first cancels the old task, so a page of the old stream does not reach the new
        // one's grid.
        clear();
        mPhotoStream = stream;
        mPhotoStream.setResultsPerPage(RESULTS_PER_PAGE);
        loadPage(1);
    }

    private void clear() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        mPhotos.clear();
        // The handler is emptied along with the grid, so it keeps only the current stream's
        // photos.
        if (mPhotoDbHandler != null) {
            mPhotoDbHandler.removeAllEntities();
        }
        mGridAdapter.notifyDataSetChanged();
        // The views exist only after onCreateView; before that only the data is cleared. Both
        // views are set together there, so one check covers both.
        if (mEmptySearch != null) {
            mEmptySearch.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);
        }
    }

    private void loadPage(int page) {
        mPhotoStream.setPage(page);
        // Search streams and other streams are parsed by different task classes; both call back
        // into this fragment as the delegate.
        mTask = mPhotoStream.getIsSearch() ? new GetSearchMetadataTask(this) : new GetPhotoStreamMetadataTask(this);
        mTask.execute(mPhotoStream);
    }

    private boolean isLoading() {
        return mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    @Override
    public void onPrePhotoStreamParse() {
        // Callbacks may arrive when no view exists yet or after it is gone.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoStreamParsed(PhotoStream photoStream, List<Photo> photos) {
        mPhotos.addAll(photos);
        mGridAdapter.notifyDataSetChanged();
        // Empty pages are not written. The write gets its own copy of the page, so it does not
        // share the list it was handed.
        if (mPhotoDbHandler != null && !photos.isEmpty()) {
            new WritePhotosToDbTask(mPhotoDbHandler, this).execute(new ArrayList<Photo>(photos));
        }
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            // The empty-search note appears only when a search has produced no photos at all, not
            // when a later page is empty.
            mEmptySearch.setVisibility(photoStream.getIsSearch() && mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPhotoStreamDownloadFailed(PhotoStream photoStream) {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(List<String> itemsAdded) {
        Log.d(TAG, itemsAdded.size() + " photos kept");
    }

    @Override
    public void onFail() {
        Log.e(TAG, "Unable to keep the loaded photos");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        intent.putExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_INDEX, position);
        // The stream goes along so the detail screen can go on paging it.
        intent.putExtra("INTENT_KEY_PHOTO_STREAM", mPhotoStream);
        // The detail screen gets a copy, so later pages added here do not change the list it was
        // handed.
        intent.putParcelableArrayListExtra(PhotoDetailActivity.INTENT_KEY_PHOTO_ITEMS, new ArrayList<Photo>(mPhotos));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked when the last row of the grid comes into view.
        if (mPhotoStream != null && !isLoading() && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && mPhotoStream.getPage() < mPhotoStream.getTotalPages()) {
            // For example, first visible 20, 10 visible and 30 in all gives 30 >= 30, and page 1
            // of 3 moves to page 2. The isLoading check stops a second request while scrolling
            // goes on, and the total-pages check stops paging after the last page.
            loadPage(mPhotoStream.getPage() + 1);
        }
    }

    /**
     * Adapter over mPhotos; it must be told of each change to that list through
     * notifyDataSetChanged.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Photo getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, which is all onItemClick needs.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it stands; only a new cell is inflated and made square.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_thumbnail, parent, false);
                ((FocusableImageView) convertView).setIsSquare(true);
            }
            // Loading into a recycled cell replaces its earlier request, so a fast scroll does not
            // put an old picture in the cell.
            Application.getPicasso(parent.getContext()).load(getItem(position).imageThumbnailUrl())
                    .placeholder(R.color.default_grey).into((ImageView) convertView);
            return convertView;
        }
    }
}
