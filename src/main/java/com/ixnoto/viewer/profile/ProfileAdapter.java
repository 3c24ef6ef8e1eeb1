/*
 * Shows a user profile as one list: an optional header row for the bound user, followed by one row
 * per photo. The header sits at adapter position 0 only while a user is bound, so every photo
 * lookup goes through getPhotoPosition, which removes that row from the count. The bind overloads
 * replace the user, the photos or both, and redraw the whole list. bindNext instead appends and
 * reports only the inserted range. The listeners given to the constructor are wired into each view
 * holder when it is created.
 */
package com.ixnoto.viewer.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.models.Photo;
import com.ixnoto.models.User;
import com.ixnoto.viewer.shared.photos.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int PHOTO_VIEW_TYPE = 1;

    /**
     * Null until a bind overload supplies a user; while it is null the list has no header row.
     */
    private User mUser;
    private List<Photo> mPhotos = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;
    private ProfileHeaderView.ProfileHeaderViewListener mProfileHeaderViewListener;

    public ProfileAdapter(OnPhotoClickListener onItemClickListener,
            ProfileHeaderView.ProfileHeaderViewListener listener) {
        mOnPhotoClickListener = onItemClickListener;
        mProfileHeaderViewListener = listener;
    }

    /**
     * With no listeners, photo rows get no click handler and each header receives a null listener.
     */
    public ProfileAdapter() {
        this(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == HEADER_VIEW_TYPE) {
            ProfileHeaderView headerView = new ProfileHeaderView(context);
            holder = new ProfileHeaderViewHolder(headerView);
        } else {
            PhotoView photoView = new PhotoView(context);
            holder = new PhotoViewHolder(photoView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position because the header test depends only on the
        // position and on whether a user is bound.
        int viewType = getItemViewType(position);
        if (viewType == HEADER_VIEW_TYPE) {
            ProfileHeaderView headerView = (ProfileHeaderView) holder.itemView;
            headerView.bind(mUser);
        } else {
            // For example, with a user bound and five photos, position 3 reads mPhotos index 2.
            Photo photo = mPhotos.get(getPhotoPosition(position));
            PhotoView photoView = (PhotoView) holder.itemView;
            photoView.bind(photo);
        }
    }

    @Override
    public int getItemCount() {
        // With a user and five photos this gives 6; with no user and no photos the list is empty.
        return mPhotos.size() + (mUser != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? HEADER_VIEW_TYPE : PHOTO_VIEW_TYPE;
    }

    private int getPhotoPosition(int adapterPosition) {
        // With a user bound, position 1 maps to photo 0; without one, position 0 maps to photo 0.
        return mUser != null ? adapterPosition - 1 : adapterPosition;
    }

    private boolean isHeader(int position) {
        return position == 0 && mUser != null;
    }

    public void bind(User user, Photo[] photos) {
        mUser = user;
        // Copy into a resizable list so bindNext() and clearPhotos() keep working
        mPhotos = new ArrayList<>(Arrays.asList(photos));
        notifyDataSetChanged();
    }

    public void bind(@NonNull User user) {
        mUser = user;
        notifyDataSetChanged();
    }

    public void bind(@NonNull List<Photo> photos) {
        // Keeps the caller's list object itself, so later bindNext and clearPhotos change that
        // same list.
        mPhotos = photos;
        notifyDataSetChanged();
    }

    /**
     * Appends without rebinding; the inserted range starts right after the old photo rows.
     */
    public void bindNext(@NonNull List<Photo> photos) {
        mPhotos.addAll(photos);
        // The range is shifted by the header row when a user is bound.
        notifyItemRangeInserted(mPhotos.size() - photos.size() + (mUser != null ? 1 : 0),
                photos.size());
    }

    public void clearPhotos() {
        mPhotos.clear();
        notifyDataSetChanged();
    }

    private class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {

        public ProfileHeaderViewHolder(ProfileHeaderView headerView) {
            super(headerView);
            // The header listener is set once per holder, when it is created, and not again on
            // each bind.
            headerView.setProfileHeaderViewListener(mProfileHeaderViewListener);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoViewHolder(PhotoView photoView) {
            super(photoView);
            if (mOnPhotoClickListener != null) {
                photoView.setOnClickListener((v) ->
                {
                    // getAdapterPosition() can be NO_POSITION while the adapter is updating, so
                    // such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Photo photo = mPhotos.get(getPhotoPosition(position));
                    // The listener receives the adapter position, which counts the header row,
                    // rather than the photo index.
                    mOnPhotoClickListener.onPhotoClick(v, photo, position);
                });
            }
        }
    }

    public interface OnPhotoClickListener {

        void onPhotoClick(View view, Photo photo, int position);
    }
}
