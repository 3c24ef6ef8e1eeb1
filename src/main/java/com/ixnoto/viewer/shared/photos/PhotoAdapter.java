/*
 * Feeds a GreedoLayoutManager, which asks aspectRatioForIndex for each position in order to size
 * its rows. When headerHeight is above zero, position 0 is the header cell, so every photo index
 * is shifted by headerCount() in sizing, in binding and in the position passed to the listener.
 * Photos are kept in the adapter's own list: setPhotos replaces its contents and addPhotos appends
 * to it.
 */
package com.ixnoto.viewer.shared.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.greedolayout.SizeCalculatorDelegate;
import com.ixnoto.sdk.models.Photo;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchHolder;
import app.util.DensityUtils;

/**
 * A grid of photos for a {@link com.ixnoto.greedolayout.GreedoLayoutManager}: each photo at its own aspect ratio,
 * tapped through its {@link Listener}. With a header height, the first cell is a transparent header space of that
 * height across the screen, whose touches go to the header's touch listener (the header view drawn over the grid).
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SizeCalculatorDelegate {

    /** Told of a tap on a photo of the grid. */
    public interface Listener {
        void onPhotoClick(View view, Photo photo, int position);
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_PHOTO = 0;

    private final Context context;
    private final List<Photo> photos = new ArrayList<>();
    private Listener listener;
    private View.OnTouchListener headerTouchListener;
    private int headerHeight;
    /**
     * Screen width divided by header height, so the header cell spans the full width at
     * headerHeight.
     */
    private double headerAspectRatio;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public PhotoAdapter(int headerHeight, Context context) {
        this(context);
        setHeaderHeight(headerHeight, context);
    }

    public void setOnPhotoClickListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeaderTouchListener(View.OnTouchListener listener) {
        this.headerTouchListener = listener;
    }

    /** The header space's height; it spans the screen's width. */
    public void setHeaderHeight(int headerHeight, Context context) {
        this.headerHeight = headerHeight;
        // On a screen 1080 pixels wide with headerHeight 270, the ratio is 4.0, which gives a
        // full-width cell 270 high. A height of zero or less removes the header, and the ratio
        // stays unused.
        this.headerAspectRatio = headerHeight > 0 ? (double) DensityUtils.getScreenWidth(context) / headerHeight : 0;
        // A full notify is used because adding or removing the header shifts every position by
        // one.
        notifyDataSetChanged();
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public void addPhotos(List<Photo> more) {
        // The count before appending already includes the header, so with a header and 10 photos,
        // 5 new ones are announced at positions 11 to 15.
        int start = getItemCount();
        photos.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    private int headerCount() {
        // Any height above zero means one header cell at position 0.
        return headerHeight > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_PHOTO;
    }

    @Override
    public double aspectRatioForIndex(int index) {
        if (index < headerCount()) {
            return headerAspectRatio;
        }
        Photo photo = photos.get(index - headerCount());
        // Missing or zero dimensions fall back to a square, which also avoids dividing by zero. A
        // photo 1200 wide and 800 high gives 1.5.
        return photo.getWidth() > 0 && photo.getHeight() > 0 ? (double) photo.getWidth() / photo.getHeight() : 1.0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new View(context);
            // Returns false when no header listener is set, so the plain view leaves the touch
            // unconsumed.
            view.setOnTouchListener((v, event) -> headerTouchListener != null && headerTouchListener.onTouch(v, event));
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        }
        // The cell's size comes from aspectRatioForIndex through the layout manager. These params
        // give the view RecyclerView's LayoutParams type.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header is an empty view, so there is nothing to bind.
            return;
        }
        Photo photo = photos.get(position - headerCount());
        DispatchHolder.getInstance().load(photo.getImageUrlForSize(21), (ImageView) holder.itemView);
        // The listener is replaced on every bind, so a recycled view always reports the photo it
        // shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens and reduced by the header count, which
                // gives the photo's index in the photos list.
                listener.onPhotoClick(v, photo, holder.getAdapterPosition() - headerCount());
            }
        });
    }
}
