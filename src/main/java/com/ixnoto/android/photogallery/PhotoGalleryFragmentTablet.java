/*
 * Shows a photo stream as horizontally paged grids on tablets, with one child fragment per page.
 * init sizes the grid from the display and restores or creates the shared PhotoStream, so it must
 * run before onCreateView builds the adapter, whose constructor reads both. The inner adapter and
 * the fragment share mPhotoStream, mPhotoFilter and mTotalPages. The fragment edits the stream
 * when the filter, category, user or search changes, and each page fragment gets a copy of it set
 * to its own page. The stream, current page and page count are saved in the instance state and
 * read back by init.
 */
package com.ixnoto.android.photogallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.model.Category;
import com.ixnoto.model.PhotoFilter;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.Sort;
import com.ixnoto.viewer.R;

public class PhotoGalleryFragmentTablet extends PhotoGalleryFragmentBase {
    private static final String TAG = PhotoGalleryFragmentTablet.class.getSimpleName();
    private static final String INSTANCE_KEY_TOTAL_PAGES = "total_pages";
    private static final String INSTANCE_KEY_CURRENT_PAGE = "current_page";
    private static final String INSTANCE_KEY_CURRENT_PHOTO_STREAM = "current_photo_stream";

    protected GridViewPager.ViewPagerGridParams mGridParams;
    protected ViewPagerWithPhotoStreamAdapter mAdapter;
    protected GridViewPager mViewPager;
    private boolean mUseDefaultAdapter = true;

    private PhotoStream mPhotoStream;
    private PhotoFilter mPhotoFilter = PhotoFilter.POPLUAR;
    
    private int mPrevCurrentPage = 0;
    private int mTotalPages = 1;

    /**
     * The page count lives in the outer mTotalPages rather than in the adapter, so it outlasts
     * refresh replacing the adapter, and it is what onSaveInstanceState saves through getCount.
     */
    protected class ViewPagerWithPhotoStreamAdapter extends FragmentStatePagerAdapter {
        private static final String TAG = "ViewPagerWithPhotoStreamAdapter";

        public ViewPagerWithPhotoStreamAdapter(FragmentManager fm) {
            super(fm);
            // Page size is rows times cols, so one page of results fills one grid; for example, 3
            // rows by 4 cols gives 12. mGridParams and mPhotoStream must already be set by init.
            mPhotoStream.setResultsPerPage(mGridParams.getRows() * mGridParams.getCols());
        }

        /**
         * Edits the shared mPhotoStream in place rather than a copy, so the user name and flags
         * stay on it for later calls.
         */
        public ViewPagerWithPhotoStreamAdapter(FragmentManager fm, String username) {
            this(fm);
            mPhotoStream.setUserName(username);
            mPhotoStream.setFeature("user");
            mPhotoStream.setIsUserSpecific(true);
        }

        @Override
        public int getCount() {
            return mTotalPages;
        }

        public void setCount(int count) {
            mTotalPages = count;
        }

        /**
         * A null query leaves zero pages. Any other query replaces the shared stream with a new
         * search stream that covers all categories, is sorted by vote count and has one page.
         */
        public void changeStreamToSearch(String query) {
            if (query == null) {
                setCount(0);
                notifyDataSetChanged();
            } else {
                setCount(1);
                mPhotoStream = new PhotoStream(query, 2);
                mPhotoStream.setIsSearch(true);
                mPhotoStream.setIncludeCategory(Category.ALL);
                mPhotoStream.setSort(Sort.VOTE_COUNT);
                mPhotoStream.setResultsPerPage(mGridParams.getRows() * mGridParams.getCols());
                notifyDataSetChanged();
            }
        }

        @Override
        public Fragment getItem(final int position) {
            // Copies the stream so each page fragment keeps its own page number. Pages are
            // 1-based, so position 0 asks for page 1.
            PhotoStream ps = mPhotoStream.copy();
            ps.setPage(position + 1);
            return GridViewPagerPageFragment.newInstance(ps, mPhotoFilter);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((GridViewPagerPageFragment) object).cancelWork();
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Lets a subclass skip the default adapter in onCreateView by passing false. It must then set
     * mAdapter itself before setAdapter attaches anything.
     */
    public void onCreate(Bundle savedInstanceState, boolean userDefaultAdapter) {
        super.onCreate(savedInstanceState);
        mUseDefaultAdapter = userDefaultAdapter;
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        updateGridParams();
        if (savedInstanceState != null) {
            mPhotoStream = savedInstanceState.getParcelable(INSTANCE_KEY_CURRENT_PHOTO_STREAM);
            // When a key is missing, the field's starting value is kept: page 0 and one page.
            mPrevCurrentPage = savedInstanceState.getInt(INSTANCE_KEY_CURRENT_PAGE, mPrevCurrentPage);
            mTotalPages = savedInstanceState.getInt(INSTANCE_KEY_TOTAL_PAGES, mTotalPages);
        }

        // With no saved stream, a new one starts on the POPLUAR feature. The second argument is
        // 200 on Wi-Fi and 2 otherwise.
        if (mPhotoStream == null) {
            boolean isWifi = ((TrackedActivity) getActivity()).isWifi();
            mPhotoStream = new PhotoStream(getString(PhotoFilter.POPLUAR.getFeatureId()),
                    (isWifi) ? 200 : 2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable(INSTANCE_KEY_CURRENT_PHOTO_STREAM, mPhotoStream);
            // The pager or adapter may not exist yet if the view was never created, so each value
            // is saved only when its source is present.
            if (mViewPager != null) {
                savedInstanceState.putInt(INSTANCE_KEY_CURRENT_PAGE, mViewPager.getCurrentItem());
            }
            if (mAdapter != null) {
                savedInstanceState.putInt(INSTANCE_KEY_TOTAL_PAGES, mAdapter.getCount());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo_gallery, container, false);

        mViewPager = (GridViewPager)v.findViewById(R.id.view_pager_with_photostream);
        mViewPager.setNegativePageMargin(mGridParams);
        mViewPager.setFadingEdgeLength(getResources().getDimensionPixelSize(
                R.dimen.view_pager_fading_edge));

        // Without the default adapter, the pager stays empty here, because setAdapter does nothing
        // while mAdapter is null.
        if (mUseDefaultAdapter) {
            mAdapter = new ViewPagerWithPhotoStreamAdapter(getChildFragmentManager());
        }
        setAdapter();

        return v;
    }

    @Override
    public void refresh() {
        // The new adapter starts from the current shared stream and from the page count kept in
        // mTotalPages.
        mAdapter = new ViewPagerWithPhotoStreamAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    protected void updateGridParams() {
        int rows = getResources().getInteger(R.integer.rows_per_page);
        int cols = getResources().getInteger(R.integer.cols_per_page);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        int viewWidth = metrics.widthPixels;
        int viewHeight = metrics.heightPixels;

        updateGridBaseParams(rows, cols, viewHeight, viewWidth);
    }

    protected void updateGridBaseParams(int rows, int cols, int viewHeight, int viewWidth) {
        int abHeight = 0;
        TypedValue tv = new TypedValue();
        // The action bar height stays 0 when the theme does not resolve actionBarSize.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            abHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }

        int sbHeight = getResources().getDimensionPixelSize(getResources()
                .getIdentifier("status_bar_height","dimen", "android"));
        int gutter = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        // Thumbnails are square and sized by height. The action bar, the status bar, the top and
        // bottom padding and rows+1 gutters come off viewHeight, and the rest is split by rows;
        // for example, (1200-96-48-16-4*8)/3 = 336 for 3 rows with 8px spacing. The grid is then
        // centred across the width: with 4 cols on a 1920 width, (1920-4*336-3*8)/2 = 276 px on
        // each side. Integer division drops any remainder.
        int thumbnailSize = (viewHeight - abHeight - sbHeight - (verticalPadding * 2)
                - (rows + 1) * gutter) / rows;
        int horizontalPadding = (viewWidth - cols * thumbnailSize - (cols - 1) * gutter) / 2;

        mGridParams = new GridViewPager.ViewPagerGridParams();
        mGridParams.setRows(rows);
        mGridParams.setCols(cols);
        mGridParams.setThumbnailWidth(thumbnailSize);
        mGridParams.setThumbnailHeight(thumbnailSize);
        mGridParams.setHorizontalPadding(horizontalPadding);
        mGridParams.setVerticalPadding(verticalPadding);
    }

    public ViewPagerWithPhotoStreamAdapter getAdapter() {
        return mAdapter;
    }

    protected void setAdapter() {
        if (mAdapter != null && mViewPager != null) {
            // The count is set before attaching so the pager sees the saved page total, and the
            // saved current page is restored after the data change.
            mAdapter.setCount(mTotalPages);
            mViewPager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPrevCurrentPage);
        }
    }

    @Override
    public void setNewPhotoStream(PhotoFilter photoFilter, Category category) {
        boolean needUpdate = false;
        mPhotoFilter = photoFilter;
        // Compares feature strings by value, so the feature is reset only when it differs.
        if (photoFilter != null && !getString(photoFilter.getFeatureId()).equals(mPhotoStream.getFeature())) {
            mPhotoStream.setFeature(getString(photoFilter.getFeatureId()));
            mPhotoStream.setIsSearch(false);
            mPhotoStream.setIsUserSpecific(photoFilter.isUserSpecific());
            needUpdate = true;
        }
        if (category != null && mPhotoStream.getIncludeCategory() != category) {
            mPhotoStream.setIncludeCategory(category);
            needUpdate = true;
        }

        if (needUpdate) {
            // A stream with no items yet is still given one page, so the pager has a page to show.
            if (mPhotoStream.getTotalItems() == 0) {
                mAdapter.setCount(1);
                mAdapter.notifyDataSetChanged();
            }
            // Resetting to page 1 and item 0 makes the changed feed start from its first page.
            mPhotoStream.setPage(1);
            mViewPager.setCurrentItem(0);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
        }
    }

    @Override
    public void setNewUserPhotoStream(PhotoFilter photoFilter, String username) {
        // The user name is set before the filter change, so every page copy made afterward carries
        // it.
        mPhotoStream.setUserName(username);
        setNewPhotoStream(photoFilter, Category.ALL);
    }

    @Override
    public void setPhotoStreamToSearch(String query) {
        // Moving to item 0 first makes the search open on its first page. A null query leaves the
        // pager with no pages.
        mViewPager.setCurrentItem(0);
        mAdapter.changeStreamToSearch(query);
        mViewPager.setAdapter(mAdapter);
    }

    public GridViewPager.ViewPagerGridParams getGridParams() {
        // Recomputes from the current display and resources on each call, so the result follows
        // the latest metrics.
        updateGridParams();
        return mGridParams;
    }
}
