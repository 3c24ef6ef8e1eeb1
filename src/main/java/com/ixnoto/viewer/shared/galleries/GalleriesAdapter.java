/*
 * Shows galleries as cards inflated from a caller-chosen layout whose root must be a
 * GalleryCardView, and reports taps with the tapped gallery and its position. The list can be
 * replaced with bind, extended with bindNext or trimmed by id with unbind, and each sends a
 * matching change notification so the positions read by click handlers line up with mGalleries.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.sdk.models.Gallery;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GalleriesAdapter extends RecyclerView.Adapter<GalleriesAdapter.GalleryViewHolder> {

    private List<Gallery> mGalleries = new ArrayList<>();

    @LayoutRes
    private int mGalleryCardRes;

    /**
     * Read when each holder is constructed, so a listener set later only applies to holders
     * created afterwards.
     */
    private OnGalleryClickListener mOnGalleryClickListener;

    public GalleriesAdapter(@LayoutRes int galleryCardRes,
            OnGalleryClickListener onGalleryClickListener) {
        mGalleryCardRes = galleryCardRes;
        mOnGalleryClickListener = onGalleryClickListener;
    }

    public void setOnGalleryClickListener(OnGalleryClickListener onGalleryClickListener) {
        mOnGalleryClickListener = onGalleryClickListener;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GalleryCardView galleryCardView =
                (GalleryCardView) inflater.inflate(mGalleryCardRes, parent, false);
        return new GalleryViewHolder(galleryCardView);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        GalleryCardView galleryCardView = (GalleryCardView) holder.itemView;
        galleryCardView.bindGallery(mGalleries.get(position), false);
    }

    @Override
    public int getItemCount() {
        return mGalleries.size();
    }

    public void bind(@NonNull List<Gallery> galleries) {
        // Kept by reference: bindNext and unbind later modify the caller's list, so it must be
        // mutable.
        mGalleries = galleries;
        notifyDataSetChanged();
    }

    /**
     * For each gallery passed in, scans from the start and removes only the first bound entry with
     * the same id; ids not present are ignored. Each removal is notified at once, so later indices
     * are already shifted.
     */
    public void unbind(@NonNull List<Gallery> galleries) {
        for (Gallery galleryToUnbind : galleries) {
            ListIterator<Gallery> bindedGalleriesIterable = mGalleries.listIterator();
            while (bindedGalleriesIterable.hasNext()) {
                Gallery nextBindedGallery = bindedGalleriesIterable.next();
                if (nextBindedGallery.getId() == galleryToUnbind.getId()) {
                    // After next(), nextIndex is one past the element just returned; matching the
                    // third entry gives nextIndex 3 and index 2, computed before remove shifts the
                    // list.
                    int index = bindedGalleriesIterable.nextIndex() - 1;
                    bindedGalleriesIterable.remove();
                    notifyItemRemoved(index);
                    break;
                }
            }
        }
    }

    public void bindNext(@NonNull List<Gallery> nextGalleries) {
        int originalSize = mGalleries.size();
        mGalleries.addAll(nextGalleries);
        notifyItemRangeInserted(originalSize, nextGalleries.size());
    }

    public interface OnGalleryClickListener {
        void onGalleryClick(View view, Gallery gallery, int position);
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public GalleryViewHolder(View itemView) {
            super(itemView);
            if (mOnGalleryClickListener != null) {
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at tap time, so it reflects insertions and removals
                    // made after this holder was bound.
                    Gallery gallery = mGalleries.get(position);
                    mOnGalleryClickListener.onGalleryClick(itemView, gallery, position);
                });
            }
        }
    }
}
