/*
 * Shows a user's photo sets as a list with sticky headers, loaded page by page. onCreate requests
 * the first page, onSetsRetrieved appends the sets that have photos and switches between progress,
 * list and empty views, and onScroll requests the next page as the list nears its end. The adapter
 * gives each set a header and a body whose layout depends on its photo count and orientation. A
 * set's photos are fetched once into mPhotoLists; the first few fill fixed image slots and the
 * rest go into a nested grid that expands and collapses through mExpandedList. The instance is
 * retained, so loaded data and the scroll position survive recreation.
 */
package com.ixnoto.android.sets;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.android.ui.views.ExpandedGridView;
import com.ixnoto.android.ui.views.FocusableImageView;
import com.ixnoto.android.ui.views.InfinityProgressBar;
import com.ixnoto.api.gson.SetsResult;
import com.ixnoto.api.inflaters.PhotoStreamInflater;
import com.ixnoto.api.tasks.GetSetPhotosTask;
import com.ixnoto.api.tasks.GetSetsTask;
import com.ixnoto.api.tasks.SetPhotosRetrievedListener;
import com.ixnoto.api.tasks.SetsRetrievedListener;
import com.ixnoto.model.Photo;
import com.ixnoto.model.Set;
import com.ixnoto.model.SetWithPhotos;
import com.ixnoto.viewer.R;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SetsFragment extends SetsFragmentBase implements SetsRetrievedListener,
        AbsListView.OnScrollListener {
    /**
     * Landscape body layouts indexed by photo count minus one: a set with n photos below
     * mToShowGridView (37) uses entry n-1, and any larger set uses the last entry, index 36.
     */
    private static int[] LANDSCAPE_LAYOUT_ID = {R.layout.view_sets_01,
            R.layout.view_sets_02,
            R.layout.view_sets_03,
            R.layout.view_sets_04,
            R.layout.view_sets_05,
            R.layout.view_sets_06,
            R.layout.view_sets_07,
            R.layout.view_sets_08,
            R.layout.view_sets_09,
            R.layout.view_sets_10,
            R.layout.view_sets_11,
            R.layout.view_sets_12,
            R.layout.view_sets_13,
            R.layout.view_sets_14,
            R.layout.view_sets_15,
            R.layout.view_sets_16,
            R.layout.view_sets_17,
            R.layout.view_sets_18,
            R.layout.view_sets_19,
            R.layout.view_sets_20,
            R.layout.view_sets_21,
            R.layout.view_sets_22,
            R.layout.view_sets_23,
            R.layout.view_sets_24,
            R.layout.view_sets_25,
            R.layout.view_sets_26,
            R.layout.view_sets_27,
            R.layout.view_sets_28,
            R.layout.view_sets_29,
            R.layout.view_sets_30,
            R.layout.view_sets_31,
            R.layout.view_sets_32,
            R.layout.view_sets_33,
            R.layout.view_sets_34,
            R.layout.view_sets_35,
            R.layout.view_sets_36,
            R.layout.view_sets_37_and_up
    };

    //private variables
    private boolean mIsInitialLoad = true;
    /**
     * Total from the first page's result, minus one for every set skipped for having no photos;
     * paging stops once mSets reaches it.
     */
    private int mTotalItems = 0;
    /**
     * Page number of the most recent request, starting at 1 and raised by onScroll.
     */
    private int mCurrentPage = 1;
    /**
     * First visible row, captured in onSaveInstanceState and restored in onCreateView; the
     * retained instance keeps it across recreation.
     */
    private int mCurrentPos = 0;
    private SetsListAdapter mAdapter;
    private StickyListHeadersListView mListView;
    /**
     * Photo count from which a set uses the last layout entry and splits its photos between fixed
     * slots and a grid; getView also compares it with 16 to choose the portrait table.
     */
    private int mToShowGridView = 0; // 16 for portrait, 37 for landscape
    /**
     * Sets with more photos than this start collapsed behind a "+N" tile and get a collapse button
     * once expanded.
     */
    private int mMax = 0; // 22 for portrait, 44 for landscape
    /**
     * Grid cells shown while a set is collapsed; the last of them may become the "+N" tile.
     */
    private int mMaxGridCount = 0; // 18 for portrait, 32 for tablet landscape
    /**
     * Number of photos drawn in the fixed slots of a large set; the grid starts at this index in
     * the photo list.
     */
    private int mOffset = 0; // 5 for portrait, 13 for tablet landscape

    /**
     * Crops a centered square whose side is the shorter edge capped at 500 px; for an 800x600
     * bitmap, size is min(600, 500) = 500, x = (800-500)/2 = 150 and y = (600-500)/2 = 50.
     */
    private static Transformation CROP_TRANSFORMATION = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(Math.min(source.getWidth(), source.getHeight()), 500);
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers it wholly, so the
            // source is recycled only when a new bitmap was made.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso keys its cache by URL plus this key, so cropped and uncropped copies of an
            // image are cached apart.
            return "square";
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, a recreated fragment still holds its sets, task and
        // adapter, so the first page is requested and the adapter created only while no sets are
        // held.
        setRetainInstance(true);
        if (mSets.size() == 0) {
            mSetsTask = new GetSetsTask(mUserId, mCurrentPage, this);
            mSetsTask.execute();
            mAdapter = new SetsListAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sets, container, false);
        mListView = (StickyListHeadersListView) root.findViewById(R.id.sets_list);
        mProgressBar = (InfinityProgressBar) root.findViewById(R.id.sets_progress_bar);
        mEmpty = root.findViewById(R.id.sets_empty);

        // Without a user name the empty-state message is hidden rather than filled with a blank
        // name.
        if (TextUtils.isEmpty(mUserName)) {
            root.findViewById(R.id.empty_sets_message).setVisibility(View.GONE);
        } else {
            ((TextView) root.findViewById(R.id.empty_sets_message)).setText(getString(R.string.sets_empty_msg, mUserName));
        }
        // Phones always take the portrait values; only a tablet not in portrait switches to the
        // landscape ones.
        Boolean isPortrait = true;
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = false;
            }
        }
        // Recomputed on every view creation, so rotating a tablet picks up the other set of
        // values.
        mToShowGridView = isPortrait == true ? 16 : 37;
        mMax = isPortrait == true ? 22 : 44;
        mMaxGridCount = isPortrait == true ? 18 : 32;
        mOffset = isPortrait == true ? 5 : 13;
        setupEmptyViews();
        mListView.setAdapter(mAdapter);
        // Restores the row saved in onSaveInstanceState; on a first creation it is 0.
        mListView.setSelection(mCurrentPos);
        mListView.setOnScrollListener(this);
        return root;
    }

    private void setupEmptyViews() {
        // A task still pending or running shows only the progress bar; a finished task shows the
        // list when sets exist, otherwise the empty message.
        AsyncTask.Status status = mSetsTask.getStatus();
        if (status == null || status == AsyncTask.Status.PENDING || status == AsyncTask.Status.RUNNING) {
            mEmpty.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (mSets != null && mSets.size() != 0) {
            mListView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreateView of the retained fragment after recreation.
        mCurrentPos = mListView.getFirstVisiblePosition();
    }

    /**
     * Reloads from page 1 with a new adapter, showing only the progress bar until onSetsRetrieved
     * ends the initial load.
     */
    @Override
    public void refresh() {
        super.refresh();
        mAdapter.notifyDataSetChanged();
        mAdapter = new SetsListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Makes the next result reset mTotalItems and switch the visible views again.
        mIsInitialLoad = true;
        mCurrentPage = 1;
        mSetsTask = new GetSetsTask(mUserId, mCurrentPage, this);
        mSetsTask.execute();
    }

    /**
     * A null result adds nothing but still ends the initial load, so with no sets held the empty
     * message appears.
     */
    @Override
    public void onSetsRetrieved(SetsResult result) {
        if (result != null) {
            if (mIsInitialLoad) {
                // Only the first page sets the total; later pages only subtract their skipped
                // sets.
                mTotalItems = result.total_items;
            }

            for (Set set : result.sets) {
                if (set.photos_count > 0) {
                    mSets.add(set);
                } else {
                    // Keeps the total in line with the sets that are shown; a reported total of 10
                    // with 2 empty sets leaves mTotalItems at 8.
                    mTotalItems -= 1;
                }
            }
        }

        if (mIsInitialLoad) {
            mProgressBar.setVisibility(View.GONE);

            if (mSets.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }

            mIsInitialLoad = false;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * True while a page request is pending or running, which keeps onScroll from starting a second
     * one.
     */
    private boolean isSetsLoading() {
        return (mSetsTask != null) && (mSetsTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int itemOffset, int visibleItems, int totalItems) {
        boolean isLoading = isSetsLoading();

        // Fetches the next page when fewer than two rows remain after the last visible one, no
        // request is in flight and not all sets are held; with 11 rows, last visible position 9
        // leaves 2 and waits, position 10 leaves 1 and fetches.
        if (((visibleItems > 0) && (totalItems - absListView.getLastVisiblePosition() < 2))
                && !isLoading && (mSets.size() < mTotalItems)) {
            mCurrentPage++;
            mSetsTask = new GetSetsTask(mUserId, mCurrentPage, this);
            mSetsTask.execute();
        }
    }

    /**
     * Header view holder kept in the view's tag so reused headers skip the findViewById lookups.
     */
    private class HeaderHolder {
        public TextView title;
        public TextView count;
        public ImageButton expand;
    }

    /**
     * Rows are the held sets plus, while more remain, one loading row at index mSets.size(); every
     * row has a sticky header keyed by set id.
     */
    private class SetsListAdapter extends BaseAdapter implements StickyListHeadersAdapter,
            SetPhotosRetrievedListener {
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View result = null;

            // The loading row reuses convertView only when it is an earlier loading row,
            // recognised by its "LOADING" tag.
            if (i == mSets.size() && i < mTotalItems) {
                if ((convertView != null) && ("LOADING".equals(convertView.getTag()))) {
                    result = convertView;
                } else {
                    result = getActivity().getLayoutInflater().inflate(R.layout.view_progress_bar, null, false);
                    FrameLayout.LayoutParams params = new FrameLayout
                            .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.height = getResources().getDimensionPixelSize(R.dimen.progress_bar_height) * 2;
                    result.setLayoutParams(params);
                    result.setTag("LOADING");
                }
            } else {
                int itemCount = getItem(i).photos_count;

                if (itemCount == 0) {
                    return result;
                }
                int layoutId = 0;
                // Below the threshold the entry is photo count minus one, otherwise the last
                // entry; in portrait 5 photos take LAYOUT_ID[4] and 40 photos take LAYOUT_ID[15].
                if (mToShowGridView == 16) {
                    if (itemCount < mToShowGridView) {
                        layoutId = LAYOUT_ID[itemCount - 1];
                    } else {
                        layoutId = LAYOUT_ID[mToShowGridView - 1];
                    }
                } else {
                    if (itemCount < mToShowGridView) {
                        layoutId = LANDSCAPE_LAYOUT_ID[itemCount - 1];
                    } else {
                        layoutId = LANDSCAPE_LAYOUT_ID[mToShowGridView - 1];
                    }
                }
                // Set bodies are inflated fresh rather than reused, since the layout differs by
                // photo count; the cleared tag keeps this view from passing the loading-row check.
                result = getActivity().getLayoutInflater().inflate(layoutId, null, false);
                result.setTag(null);

                // A set whose photos are not cached starts a fetch; onSetPhotoRetrieved stores
                // them and redraws the rows, and the next getView draws them through loadPhotos.
                if ((mPhotoLists.get(getItem(i).id)) == null) {
                    new GetSetPhotosTask(mUserId, getItem(i).id, this).execute();
                } else {
                    loadPhotos(i, result);
                }
            }

            return result;
        }

        /**
         * Fills fixed slots PHOTO_ID[0..loadCount-1]: every photo when there are fewer than
         * mToShowGridView, otherwise only the first mOffset; in portrait, 30 photos fill 5 slots
         * and leave 25 for the grid.
         */
        private void loadPhotos(int i, View result) {
            final Set set = getItem(i);
            ArrayList<Photo> photos = mPhotoLists.get(set.id);
            int photoCount = photos.size();
            int loadCount = 0;
            if (photoCount < mToShowGridView) {
                loadCount =photoCount;
            } else {
                loadCount = mOffset;
            }
            final int setId = set.id;
            for (int j = 0; j < loadCount; j++) {

                FocusableImageView photoView = (FocusableImageView) result.findViewById(PHOTO_ID[j]);
                final int fieldJ = j;
                // Slots the chosen layout lacks are skipped.
                if (photoView != null) {
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPhotoDetailActivity(setId, fieldJ, view);
                        }
                    });

                    String url = photos.get(j).imageThumbnailUrl();
                    // Slots tagged "large" get the "200.jpg" suffix swapped for "4.jpg" and the
                    // new URL stored in the Photo, so later loads of that photo use it and a
                    // second pass finds nothing to replace; they are also cropped square.
                    boolean isLarge = "large".equals(photoView.getTag());
                    if (isLarge) {
                        url = url.replace("200.jpg", "4.jpg");
                        photos.get(j).setImageThumbnailUrl(url);
                    }
                    RequestCreator load = Application.getPicasso(getActivity()).load(url).placeholder(R.color.default_grey);
                    if (isLarge) {
                        load.transform(CROP_TRANSFORMATION);
                    }
                    load.into(photoView);
                }
            }

            // Only rows that stopped at mOffset get a grid, tagged "GRID_<id>"; a set with exactly
            // mOffset photos also matches, but its grid then has 0 cells.
            if (loadCount == mOffset) {
                ExpandedGridView grid = (ExpandedGridView) result.findViewById(R.id.set_photo_grid);
                if (grid != null) {
                    grid.setTag("GRID_" + setId);
                    grid.setAdapter(new SetGridAdapter(i, set.id, photoCount));
                }
            }
        }

        @Override
        public int getCount() {
            // Adds one loading row while sets remain, capped by the total so it disappears once
            // all are held; 20 of 50 sets give 21 rows, 50 of 50 give 50.
            return Math.min(mSets.size() + 1, mTotalItems);
        }

        @Override
        public Set getItem(int i) {
            return mSets.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The loading row at index mSets.size() gets id -1.
            return i == mSets.size() ? -1 : mSets.get(i).id;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getHeaderView(final int i, View convertView, ViewGroup viewGroup) {
            // The loading row gets a blank header tagged "EMPTY", and such a view is never reused
            // as a set header.
            if (i == mSets.size() && i < mTotalItems) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, viewGroup, false);
                convertView.setTag("EMPTY");
            } else {
                final Set set = getItem(i);
                HeaderHolder holder;

                if ((convertView == null) || ("EMPTY".equals(convertView.getTag()))) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.view_set_header,
                            null, false);
                    holder = new HeaderHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.set_title);
                    holder.count = (TextView) convertView.findViewById(R.id.set_count);
                    holder.expand = (ImageButton) convertView.findViewById(R.id.set_expand);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderHolder) convertView.getTag();
                }

                holder.title.setText(set.title);
                holder.count.setText(getString(R.string.sets_photo_count, set.photos_count));

                // The collapse button appears only for sets above mMax photos that are currently
                // expanded; listeners are reset on every bind because header views are reused.
                final boolean isCollapsable = (set.photos_count > mMax) && mExpandedList.get(set.id);
                holder.expand.setVisibility(isCollapsable ? View.VISIBLE : View.INVISIBLE);
                holder.expand.setOnClickListener(!isCollapsable ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.GONE);
                        // Collapses the set, redraws the rows so its grid shrinks, then scrolls
                        // back to the set.
                        mExpandedList.put(set.id, false);
                        SetsListAdapter.this.notifyDataSetChanged();
                        mListView.smoothScrollToPosition(i);
                    }
                });
                holder.expand.setOnLongClickListener(isCollapsable ? new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Toast toast = Toast.makeText(getActivity(), R.string.sets_less, Toast.LENGTH_SHORT);
                        int[] loc = new int[2];
                        view.getLocationOnScreen(loc);
                        // Places the hint near the top right, level with the middle of the button
                        // plus 6 px.
                        toast.setGravity(Gravity.TOP | Gravity.RIGHT, view.getWidth()/2, loc[1] + view.getBottom()/2 + 6);
                        toast.show();
                        return true;
                    }
                } : null);
            }

            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are not selectable; taps reach the individual photo views instead.
            return false;
        }

        @Override
        public long getHeaderId(int i) {
            // Header ids match set ids, so each set gets its own sticky header and the loading row
            // gets -1.
            return (i == mSets.size()) ? -1 : mSets.get(i).id;
        }

        @Override
        public boolean isEmpty() {
            // Never reports empty, so the list never falls back to its own empty view; the
            // fragment shows mEmpty itself.
            return false;
        }

        /**
         * Caches the set's photos, marks it collapsed and redraws the rows so getView can draw
         * them; the first response also fills mUser when it is unset.
         */
        @Override
        public void onSetPhotoRetrieved(SetWithPhotos set) {
            if (mUser == null) {
                mUser = set.user;
            }

            ArrayList<Photo> photos = new PhotoStreamInflater().inflate(set.photos);
            mPhotoLists.put(set.id, photos);
            mExpandedList.put(set.id, false);
            notifyDataSetChanged();
        }

        /**
         * Grid over a set's photos after the first mOffset: cell i shows photo i + mOffset.
         * Collapsed, it shows at most mMaxGridCount cells; expanded, all the rest.
         */
        private class SetGridAdapter extends BaseAdapter {

            int mPosition;
            int mSetId;

            int mTotal;

            public SetGridAdapter(int position, int setId, int totalCount) {
                mPosition = position;
                mSetId = setId;
                mTotal = totalCount;
            }
            @Override
            public int getCount() {
                // In portrait, 40 photos give min(18, 35) = 18 cells collapsed and 35 expanded; no
                // cached list gives 0.
                return (mPhotoLists.get(mSetId) == null) ? 0
                        : mExpandedList.get(mSetId) ? mPhotoLists.get(mSetId).size() - mOffset
                        : Math.min(mMaxGridCount, mPhotoLists.get(mSetId).size() - mOffset);
            }

            @Override
            public Photo getItem(int i) {
                return mPhotoLists.get(mSetId).get(i + mOffset);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // A reused "+N" tile, which is a TextView, is replaced by a fresh thumbnail view.
                if (convertView == null || convertView instanceof TextView) {
                    convertView = inflater.inflate(R.layout.view_image_thumbnail, null);
                    ((FocusableImageView)convertView).setIsSquare(true);
                }

                boolean showMore = mExpandedList.get(mSetId);
                // In a collapsed set above mMax, the last collapsed cell becomes a "+N" tile; in
                // portrait with 40 photos, cell 17 shows "+18", since 5 slots plus 17 thumbnails
                // make 22 = mMax. Tapping it expands the set.
                if (!showMore && (mTotal > mMax) && (i == mMaxGridCount - 1)) {
                    convertView = inflater.inflate(R.layout.view_set_show_more, null);
                    ((TextView) convertView).setText("+" + (mTotal - mMax));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mExpandedList.put(mSetId, true);
                            SetsListAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    String url = getItem(i).imageThumbnailUrl();
                    Application.getPicasso(getActivity()).load(url).placeholder(R.color.default_grey).into((ImageView) convertView);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the photo's index in the whole set's list, hence the mOffset
                            // added to the grid position.
                            openPhotoDetailActivity(mSetId, i + mOffset, view);
                        }
                    });
                }

                return convertView;
            }
        }
    }
}
