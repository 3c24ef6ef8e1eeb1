package com.ixnoto.viewer.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.FeedItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.models.User;
import com.ixnoto.viewer.feed.PhotoCardView;
import com.ixnoto.viewer.shared.users.RecommendedView;
import com.ixnoto.viewer.upload.PhotoUploadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the FeedItems of the feed.
 * <p/>
 * Also shows photo uploads that are in progress and recommended users at the top of the feed,
 * preceding the normal FeedItems.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {
    protected static final int INVALID_ITEM_POSITION = -1;

    private static final int TYPE_RECOMMENDED = 0;
    private static final int TYPE_PHOTO_CARD = 1;

    private PhotoCardView.PhotoCardListener mPhotoCardViewListener;

    /**
     * Adapter positions are laid out as: the recommended-users row at 0 (only when this list is
     * non-empty), then uploads, then feed items. With 1 recommended row, 2 uploads and 3 feed
     * items, positions are 0, 1-2 and 3-5.
     */
    private List<User> mRecommendedUsers = new ArrayList<>();
    private List<PhotoUploadViewModel> mUploads = new ArrayList<>();
    private List<FeedItem> mFeedItems = new ArrayList<>();

    public FeedAdapter(PhotoCardView.PhotoCardListener photoCardViewListener) {
        mPhotoCardViewListener = photoCardViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (loading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        // Only position 0 can be the recommended row, and only while users are bound; uploads and
        // feed items share the photo card type.
        if (position == 0 && hasRecommendedUsers()) {
            return TYPE_RECOMMENDED;
        }
        if (isFeedItem(position) && getFeedItemAtAdapterPosition(position).isGdprBanner()) {
            return TYPE_GDPR_BANNER;
        }

        return TYPE_PHOTO_CARD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        final ViewHolder holder;

        switch (viewType) {
            case TYPE_RECOMMENDED:
                RecommendedView recommendedView = new RecommendedView(context);
                recommendedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recommendedView.setUpRecyclerView();

                holder = new ViewHolder(recommendedView);
                break;

            case TYPE_PHOTO_CARD:
                PhotoCardView photoCardView = new PhotoCardView(context);

                holder = new ViewHolder(photoCardView, mPhotoCardViewListener);
                break;

            case TYPE_GDPR_BANNER:
                FeedGdprBanner gdprBanner = new FeedGdprBanner(context);
                gdprBanner.setAcceptClickListener(gdprAcceptListener);
                holder = new ViewHolder(gdprBanner);
                break;

            case TYPE_LOADING:
                holder = new ViewHolder(new ProgressBar(context));
                break;

            default:
                throw new RuntimeException("Invalid viewType in FeedAdapter.onCreateViewHolder");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case TYPE_RECOMMENDED:
                RecommendedView recommendedView = (RecommendedView) holder.itemView;
                recommendedView.bind(mRecommendedUsers);

                break;

            case TYPE_PHOTO_CARD:
                PhotoCardView photoCardView = (PhotoCardView) holder.itemView;

                // Feed items are checked before uploads, but the ranges do not overlap, so the
                // order does not matter. A position past the end binds nothing.
                if (isFeedItem(position)) {
                    photoCardView.bindFeedItem(getFeedItemAtAdapterPosition(position));
                } else if (isUpload(position)) {
                    photoCardView.bindUploadItem(getUploadAtAdapterPosition(position).getUploadState());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // This count must match the layout used by the position helpers, or RecyclerView will ask
        // for positions that have no backing item.
        return mFeedItems.size() + mUploads.size() + (hasRecommendedUsers() ? 1 : 0) + (loading ? 1 : 0);
    }

    /**
     * @param photoId The id of a Photo in the feed
     * @return The position of the photo's PhotoCardView
     */
    public int getPositionForPhoto(int photoId) {
        // Returns -1 when no upload or feed item has this photo id. Uploads are searched first, so
        // an upload wins over a feed item with the same id.
        int position = -1;

        int adapterOffset = hasRecommendedUsers() ? 1 : 0;

        for (int index = 0; index < mUploads.size(); index++) {
            Photo photo = mUploads.get(index).getUploadState().getPhoto();

            if (photo.getId() == photoId) {
                position = index;
                break;
            }
        }

        if (position == -1) {
            for (int index = 0; index < mFeedItems.size(); index++) {
                if (mFeedItems.get(index).getPhoto().getId() == photoId) {
                    position = index;
                    break;
                }
            }

            if (position != -1) {
                // Feed items start after the recommended row and all uploads. With offset 1, 2
                // uploads and feed index 0, the result is position 3.
                position += adapterOffset + mUploads.size();
            }
        } else {
            position += adapterOffset;
        }

        return position;
    }

    /**
     * Replaces the FeedItems of this adapter with the given list.
     *
     * @param feedItems The new list of FeedItems.
     */
    public void bindFeedItems(@NonNull List<FeedItem> feedItems) {
        // The caller's list is kept by reference. bindNextFeedItems later appends to it, so it
        // must be mutable.
        mFeedItems = feedItems;

        notifyDataSetChanged();
        prefetchFeedItems(feedItems);
    }

    /**
     * Add the FeedItems of the next page of the feed.
     *
     * @param nextFeedItems The list of FeedItems retrieved from the next photo request.
     */
    public void bindNextFeedItems(@NonNull List<FeedItem> nextFeedItems) {
        int adapterOffset = hasRecommendedUsers() ? 1 : 0;
        // Computed before addAll, so this is the first new position. With offset 1, 2 uploads and
        // 3 items, it is 6.
        int startingPosition = adapterOffset + mUploads.size() + mFeedItems.size();

        mFeedItems.addAll(nextFeedItems);

        notifyItemRangeInserted(startingPosition, nextFeedItems.size());
        prefetchFeedItems(nextFeedItems);
    }

    /**
     * Insert an item to display the current user's recommended users.
     *
     * @param userList The list of recommended users.
     */
    public void bindRecommendedUsers(@NonNull List<User> userList) {
        boolean hadRecommendedUsers = hasRecommendedUsers();
        mRecommendedUsers = userList;

        // The first bind inserts row 0 and shifts every other row down by one. Later binds only
        // refresh it. An empty list removes row 0 if it was shown, and otherwise notifies
        // nothing.
        if (!hadRecommendedUsers) {
            if (hasRecommendedUsers()) {
                notifyItemInserted(0);
            }
        } else if (!hasRecommendedUsers()) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Add the list of PhotoUploadState objects to the top of the feed.
     *
     * @param photoUploadStates A list of in-progress photo uploads
     */
    public void bindUploads(@NonNull List<PhotoUploadState> photoUploadStates) {
        // Each state is pushed to index 0, so the last state in the list ends up first. The whole
        // batch still occupies one contiguous range just below the recommended row.
        for (PhotoUploadState photoUploadState : photoUploadStates) {
            mUploads.add(
                    0,
                    new PhotoUploadViewModel(
                            photoUploadState, PhotoUploadViewModel.ViewState.UPLOADING));
        }

        notifyItemRangeInserted(hasRecommendedUsers() ? 1 : 0, photoUploadStates.size());
    }

    /**
     * Indicate that a new photo upload has begun. This view will be shown at the top of the feed.
     *
     * @param photoUploadState The next PhotoUploadState to display
     */
    public void bindNextUpload(@NonNull PhotoUploadState photoUploadState) {
        mUploads.add(
                0,
                new PhotoUploadViewModel(
                        photoUploadState, PhotoUploadViewModel.ViewState.UPLOADING));

        notifyItemInserted(hasRecommendedUsers() ? 1 : 0);
    }

    public void clearUploads() {
        int priorItemCount = mUploads.size();
        mUploads.clear();

        // The size is captured before clear() so the removed range matches the rows that were
        // shown.
        notifyItemRangeRemoved(hasRecommendedUsers() ? 1 : 0, priorItemCount);
    }

    private void prefetchFeedItems(@NonNull List<FeedItem> feedItems) {
        for (FeedItem feedItem : feedItems) {
            String url = feedItem.getPhoto().getImageUrlForSize(1080);
            DispatchHolder.getInstance().prefetch(url);
        }
    }

    private PhotoUploadViewModel getUploadAtAdapterPosition(int adapterPosition) {
        int position = adapterPosition;

        if (hasRecommendedUsers()) {
            // There is no check for a negative result. Callers reach this only after isUpload has
            // excluded the recommended row.
            position -= 1;
        }

        if (position >= mUploads.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("There is no PhotoUploadState at adapter position: %d, item position: %d",
                            adapterPosition, position));
        }

        return mUploads.get(position);
    }

    private FeedItem getFeedItemAtAdapterPosition(int adapterPosition) {
        int position = adapterPosition;

        if (hasRecommendedUsers()) {
            position -= 1;
        }

        // Subtracts the recommended row and every upload. With offset 1 and 2 uploads, adapter
        // position 3 becomes feed index 0.
        position -= mUploads.size();

        if (position >= mFeedItems.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("There is no FeedItem at adapter position: %d, item position: %d",
                        adapterPosition, position));
        }

        return mFeedItems.get(position);
    }

    private boolean isRecommendedUsers(int adapterPosition) {
        return hasRecommendedUsers() && adapterPosition == 0;
    }

    /**
     * True for positions from just after the recommended row up to, but not including, offset plus
     * the number of uploads.
     */
    private boolean isUpload(int adapterPosition) {
        int adapterOffset = hasRecommendedUsers() ? 1 : 0;

        return !isRecommendedUsers(adapterPosition) &&
                adapterPosition < adapterOffset + mUploads.size();
    }

    /**
     * A position qualifies only after isUpload rejects it, so the recommended row at 0 also passes
     * this test. onBindViewHolder never asks about that row, because its view type is handled
     * separately.
     */
    private boolean isFeedItem(int adapterPosition) {
        int adapterOffset = hasRecommendedUsers() ? 1 : 0;

        return !isUpload(adapterPosition) &&
                adapterPosition < adapterOffset + mUploads.size() + mFeedItems.size();
    }

    private boolean hasRecommendedUsers() {
        return mRecommendedUsers.size() > 0;
    }

    /**
     * Wraps RecommendedView and PhotoCardView so that the views themselves need not extend
     * ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(RecommendedView itemView) {
            super(itemView);
        }

        /** A row that binds nothing: the GDPR banner or the loading row. */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(PhotoCardView itemView, PhotoCardView.PhotoCardListener listener) {
            super(itemView);
            itemView.setPhotoCardViewListener(listener);
        }
    }

    /**
     * Pairs a PhotoUploadState with a local view state that is kept apart from the upload state
     * itself.
     */
    public static final class PhotoUploadViewModel {
        public enum ViewState {
            UPLOADING,
            FAILED,
            DONE,
            SHARING
        }

        private PhotoUploadState uploadState;
        private ViewState viewState;

        public PhotoUploadViewModel(PhotoUploadState uploadState, ViewState viewState) {
            this.uploadState = uploadState;
            this.viewState = viewState;
        }

        public PhotoUploadState getUploadState() {
            return uploadState;
        }

        public ViewState getViewState() {
            return viewState;
        }

        public void setViewState(ViewState viewState) {
            this.viewState = viewState;
        }
    }


    // ---- javafeed3: what the older FeedFragment calls (its rows, the loading row, similar photos) ----

    private static final int TYPE_GDPR_BANNER = 2;
    private static final int TYPE_LOADING = 3;

    private View.OnClickListener gdprAcceptListener;

    /** Whether the loading row shows below the last row. */
    private boolean loading;

    /** The feed's adapter: its cards tell photoCardListener, a GDPR banner's accept button gdprAcceptListener. */
    public FeedAdapter(PhotoCardView.PhotoCardListener photoCardListener, View.OnClickListener gdprAcceptListener) {
        this(photoCardListener);
        this.gdprAcceptListener = gdprAcceptListener;
    }

    /** The feed's first page (or a refresh): it replaces the rows, and loading ends. */
    public void setItems(@NonNull List<FeedItem> items) {
        loading = false;
        bindFeedItems(new ArrayList<>(items));
    }

    /** The feed's next page, below the rows; loading ends. */
    public void appendItems(@NonNull List<FeedItem> items) {
        setLoading(false);
        bindNextFeedItems(items);
    }

    /** Shows (or hides) the loading row below the last row. */
    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    /** Whether the feed has neither rows nor uploads. */
    public boolean isEmpty() {
        return mFeedItems.isEmpty() && mUploads.isEmpty();
    }

    /** Puts the photos similar to photoId's right below its card. */
    public void insertSimilarItems(@NonNull List<FeedItem> items, int photoId) {
        int index = 0;
        while (index < mFeedItems.size() && (mFeedItems.get(index).getPhoto() == null
                || mFeedItems.get(index).getPhoto().getId() != photoId)) {
            index++;
        }
        int insertAt = Math.min(index + 1, mFeedItems.size());
        mFeedItems.addAll(insertAt, items);
        notifyItemRangeInserted((hasRecommendedUsers() ? 1 : 0) + mUploads.size() + insertAt, items.size());
    }

    /** The position of the card of the photo id (-1 if none). */
    public int getPositionForId(int id) {
        return getPositionForPhoto(id);
    }

    /** Binds every row again (after the current user changed). */
    public void refreshItems() {
        notifyDataSetChanged();
    }
}
