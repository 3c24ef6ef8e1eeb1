/*
 * Shows galleries as checkable rows, optionally preceded by one row that calls a "new gallery"
 * listener. When creation is allowed, position 0 is that row and each gallery row maps to list
 * index position minus one, so getItemCount, getItemViewType and getGalleryFromAdapterPosition
 * must agree on the same offset. Checking or unchecking a row writes straight into that Gallery's
 * photoed flag, and getSelectedGalleries and getDeselectedGalleries read those flags back. bind
 * replaces the list and bindNext appends to it.
 */
package com.ixnoto.viewer.shared.galleries;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoto.android.imageloaders.PxImageLoader;
import com.ixnoto.models.Gallery;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddToGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the create row; it only means that row while mAllowsGalleryCreation is
     * true.
     */
    private static final int NEW_GALLERY_POSITION = 0;

    private static final int NEW_GALLERY_VIEW_TYPE = 0;
    private static final int ADD_TO_GALLERY_VIEW_TYPE = 1;

    private List<Gallery> mGalleries = new ArrayList<>();

    private OnNewGalleryClickListener mOnNewGalleryClickListener;

    /**
     * The setter does not notify the adapter, so a change made after rows are shown only takes
     * effect on the next full bind.
     */
    private boolean mAllowsGalleryCreation = true;

    public AddToGalleryAdapter() {
    }

    public void setOnNewGalleryClickListener(OnNewGalleryClickListener onNewGalleryClickListener) {
        mOnNewGalleryClickListener = onNewGalleryClickListener;
    }

    public void setAllowsGalleryCreation(boolean allowsGalleryCreation) {
        mAllowsGalleryCreation = allowsGalleryCreation;
    }

    /**
     * Count of rows placed ahead of the galleries, either 1 or 0; it is the offset used by every
     * position-to-index mapping.
     */
    private int getNewGalleryRowCount() {
        return mAllowsGalleryCreation ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NEW_GALLERY_VIEW_TYPE) {
            View newGalleryRow =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.create_new_gallery_row,
                            parent,
                            false);
            holder = new NewGalleryViewHolder(newGalleryRow);
        } else if (viewType == ADD_TO_GALLERY_VIEW_TYPE) {
            View addToGalleryRow =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.add_to_gallery_row,
                            parent,
                            false);
            holder = new AddToGalleryViewHolder(addToGalleryRow);
        } else {
            throw new IllegalStateException(String.format(
                    "Unknown view type (%d) found in %s",
                    viewType,
                    AddToGalleryAdapter.class.getName()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on getItemViewType for the position, and the casts hold because
        // onCreateViewHolder built the holder for that same type.
        int viewType = getItemViewType(position);
        if (viewType == NEW_GALLERY_VIEW_TYPE) {
            onBindViewHolder((NewGalleryViewHolder) holder, position);
        } else if (viewType == ADD_TO_GALLERY_VIEW_TYPE) {
            onBindViewHolder((AddToGalleryViewHolder) holder, position);
        } else {
            throw new IllegalStateException(String.format(
                    "Unknown view type (%d) found in %s",
                    viewType,
                    AddToGalleryAdapter.class.getName()));
        }
    }

    private void onBindViewHolder(AddToGalleryViewHolder holder, int position) {
        Gallery gallery = getGalleryFromAdapterPosition(position);
        holder.mGalleryTitle.setText(gallery.getName());
        // INVISIBLE rather than GONE keeps the indicator's space in the row layout.
        holder.mPrivateIndicator.setVisibility(gallery.isPrivate() ? View.VISIBLE : View.INVISIBLE);
        holder.mCheckBox.setChecked(gallery.isPhotoed());
        // The thumbnail is only loaded when the cover exists; otherwise it is cleared so a
        // recycled holder does not keep the previous gallery's image.
        if (gallery.hasCoverPhotoForSize(3)) {
            String coverUrl = gallery.getCoverPhotoForSize(3).getUrl();
            PxImageLoader.getSharedInstance()
                    .load(coverUrl, holder.mThumbnail, R.color.pxGrey);
        } else {
            holder.mThumbnail.setImageDrawable(null);
        }
    }

    private void onBindViewHolder(NewGalleryViewHolder holder, int position) {
        // The listener is attached only if one is set when the row is bound, so setting it later
        // affects only rows bound afterwards.
        if (mOnNewGalleryClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnNewGalleryClickListener.onNewGalleryClick());
        }
    }

    private Gallery getGalleryFromAdapterPosition(int position) {
        // With the create row present, position 3 gives list index 2; without it, position 3 gives
        // index 3.
        return mGalleries.get(position - getNewGalleryRowCount());
    }

    /**
     * Reflects every checkbox toggle since the last bind or addSelectedGalleriesById, since the
     * flags are written into the Gallery objects themselves.
     */
    public List<Gallery> getSelectedGalleries() {
        List<Gallery> selectedGalleries = new ArrayList<>();
        for (Gallery gallery : mGalleries) {
            if (gallery.isPhotoed()) {
                selectedGalleries.add(gallery);
            }
        }
        return selectedGalleries;
    }

    /**
     * Complement of getSelectedGalleries; together the two lists hold each gallery once, in list
     * order.
     */
    public List<Gallery> getDeselectedGalleries() {
        List<Gallery> deselectedGalleries = new ArrayList<>();
        for (Gallery gallery : mGalleries) {
            if (!gallery.isPhotoed()) {
                deselectedGalleries.add(gallery);
            }
        }
        return deselectedGalleries;
    }

    @Override
    public int getItemCount() {
        return mGalleries.size() + getNewGalleryRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are needed: when creation is disallowed, position 0 is an ordinary
        // gallery row.
        return position == NEW_GALLERY_POSITION && mAllowsGalleryCreation
                ? NEW_GALLERY_VIEW_TYPE : ADD_TO_GALLERY_VIEW_TYPE;
    }

    public void bind(@NonNull List<Gallery> items) {
        // The caller's list is kept by reference, so bindNext and the checkbox toggles change that
        // same list and its Gallery objects.
        mGalleries = items;
        notifyDataSetChanged();
    }

    public void bindNext(@NonNull List<Gallery> nextItems) {
        // The start index counts the leading row: with the create row and 4 galleries, 2 new
        // galleries land at positions 5 and 6.
        int originalSize = mGalleries.size() + getNewGalleryRowCount();
        mGalleries.addAll(nextItems);
        notifyItemRangeInserted(originalSize, nextItems.size());
    }

    /**
     * Every flag is overwritten, so a gallery whose id is absent from the set becomes unchecked.
     * No notification is sent, so rows already on screen keep their old checkbox state until
     * rebound.
     */
    public void addSelectedGalleriesById(@NonNull Set<Integer> galleryIds) {
        for (Gallery gallery : mGalleries) {
            gallery.setPhotoed(galleryIds.contains(gallery.getId()));
        }
    }

    public static class NewGalleryViewHolder extends RecyclerView.ViewHolder {

        public NewGalleryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, so its listener can use the adapter's position mapping and gallery list.
     */
    public class AddToGalleryViewHolder extends RecyclerView.ViewHolder {

        private TextView mGalleryTitle;
        private ImageView mPrivateIndicator;
        private ImageView mThumbnail;
        private CheckBox mCheckBox;

        public AddToGalleryViewHolder(View itemView) {
            super(itemView);
            mGalleryTitle = (TextView) itemView.findViewById(R.id.textview_title);
            mPrivateIndicator = (ImageView) itemView.findViewById(R.id.imageview_private);
            mThumbnail = (ImageView) itemView.findViewById(R.id.imageview_thumbnail);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // A tap anywhere on the row toggles the checkbox, which then runs the checked-change
            // listener below to record the new state.
            itemView.setOnClickListener(v -> mCheckBox.toggle());
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the holder has no current position,
                // for example during data changes not yet laid out; returning avoids indexing with
                // -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Gallery gallery = getGalleryFromAdapterPosition(position);
                gallery.setPhotoed(isChecked);
            });
        }
    }

    public interface OnNewGalleryClickListener {
        void onNewGalleryClick();
    }
}
