package com.ixnoto.viewer.shared.photos;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.android.imageloaders.PxImageLoader;
import com.ixnoto.android.utils.recyclerview.AspectRatioLayoutSizeCalculator;
import com.ixnoto.models.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} wrapper for photo grids.
 *
 * Supplies {@link PhotoViewHolder}s for {@link PhotoView} elements, allows for binding/appending data,
 * utilizes {@link AspectRatioLayoutSizeCalculator.SizeCalculatorDelegate} to fit the grid, and handles:
 *
 * - photo downloads, when binding an element;
 * - photo click handling;
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>
        implements AspectRatioLayoutSizeCalculator.SizeCalculatorDelegate {

    // region Constants

    protected static final int INVALID_ITEM_POSITION = -1;

    // endregion


    // region Listeners

    public interface OnPhotoClickListener {

        /**
         * Called when any {@link PhotosAdapter}'s {@link PhotoView} had been clicked.
         *
         * @param v The {@link PhotoView}
         * @param item The clicked photo
         */
        void onPhotoClick(View v, Photo item, int position);
    }

    public interface OnPhotoLongPressListener {

        /**
         * Called when any {@link PhotosAdapter}'s {@link PhotoView} had been long
         * pressed.
         *
         * @param v The {@link PhotoView}
         * @param item The long pressed photo
         */
        void onPhotoLongPressListener(View v, Photo item, int position);
    }

    // endregion

    // region Members

    private List<Photo> mPhotos = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;
    private OnPhotoLongPressListener mOnPhotoLongPressListener;

    // endregion


    // region Photo aspect ratios calculation

    @Override
    public double aspectRatioForIndex(int index) {
        // Zero or negative dimensions fall back to a square ratio, so the size calculator never
        // divides by zero or gets a negative ratio.
        double aspectRatio = 1.0;
        // An index past the end returns 1.0 instead of throwing, since the calculator may ask
        // before data arrives.
        if (index < mPhotos.size()) {
            Photo photo = mPhotos.get(index);
            if (photo.getWidth() >= 1 && photo.getHeight() >= 1) {
                // For example, a 3000x2000 photo gives 1.5.
                aspectRatio = ((double) photo.getWidth() / (double) photo.getHeight());
            }
        }
        return aspectRatio;
    }

    // endregion


    // region Constructors

    public PhotosAdapter(OnPhotoClickListener onPhotoClickListener) {
        this.mOnPhotoClickListener = onPhotoClickListener;
    }

    public PhotosAdapter() {
        this(null);
    }

    // endregion


    // region Element click listener setup

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }

    public void setOnPhotoLongPressListener(OnPhotoLongPressListener onPhotoLongPressListener) {
        mOnPhotoLongPressListener = onPhotoLongPressListener;
    }

    // endregion


    // region RecyclerView.Adapter

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoView photoView = new PhotoView(parent.getContext());
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Called by the RecyclerView (when needed) to bind a new item to a view holder's view:
        PhotoView photoView = (PhotoView) holder.itemView;
        photoView.bind(mPhotos.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    // endregion


    // region API

    /**
     * Binds {@param photos} to the adapter data
     */
    public void bind(@NonNull List<Photo> photos) {
        // The caller's list is kept, not copied, so a later bindNext appends into that same list
        // object.
        mPhotos = photos;
        notifyDataSetChanged();
    }

    /**
     * Binds more {@param photos} to the adapter data
     */
    public void bindNext(@NonNull List<Photo> nextPhotos) {
        int sizeBefore = mPhotos.size();
        // Appending after notifying would misreport the range; positions start at the old size,
        // e.g. 20 items plus 10 gives inserted range 20 to 29.
        mPhotos.addAll(nextPhotos);
        notifyItemRangeInserted(sizeBefore, nextPhotos.size());
    }

    /**
     * Not called anywhere in this class.
     */
    private void prefetchPhotos(@NonNull List<Photo> nextPhotos) {
        PxImageLoader.getSharedInstance()
                .prefetchImageForPhotosAtSize(31, nextPhotos);
    }

    /**
     * Linear scan returning the first match, or INVALID_ITEM_POSITION (-1) when no photo has this
     * id or the list is empty.
     */
    public int getPositionForPhoto(int photoId) {
        int position = INVALID_ITEM_POSITION;
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).getId() == photoId) {
                position = i;
                break;
            }
        }
        return position;
    }

    // endregion


    // region PhotoViewHolder

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoViewHolder(final View itemView) {
            super(itemView);
            // Listeners are read once when the holder is created, so setting them after views
            // exist leaves those holders without click handling.
            if (mOnPhotoClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // getAdapterPosition can be NO_POSITION (-1) while an update is pending, and
                    // the tap is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Photo photo = mPhotos.get(position);
                    mOnPhotoClickListener.onPhotoClick(itemView, photo, position);
                });
            }
            if (mOnPhotoLongPressListener != null) {
                itemView.setOnLongClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    Photo photo = mPhotos.get(position);
                    mOnPhotoLongPressListener.onPhotoLongPressListener(itemView, photo, position);
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                });
            }
        }
    }

    // endregion
}
