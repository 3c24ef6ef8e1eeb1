/*
 * Feeds the category page's photo grid. setPhotos swaps in the whole list, the greedo layout asks
 * aspectRatioForIndex to size each row, and onBindViewHolder loads each photo into a plain
 * ImageView through the shared ImageLoader. Cells are built in code, with no layout file.
 */
package com.ixnoto.viewer.onboarding;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.greedolayout.SizeCalculatorDelegate;
import com.ixnoto.sdk.models.Photo;

import lib.common.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The photos of the category page's current category, in a greedo grid (their aspect ratios size its rows). */
class CategoryPagesAdapter extends RecyclerView.Adapter<CategoryPagesAdapter.PhotoHolder> implements SizeCalculatorDelegate {

    /** The image size that the page loads and prefetches. */
    static final int IMAGE_SIZE = 22;

    private final List<Photo> photos = new ArrayList<>();

    void setPhotos(List<Photo> newPhotos) {
        photos.clear();
        // A null list empties the grid rather than failing.
        if (newPhotos != null) photos.addAll(newPhotos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public double aspectRatioForIndex(int index) {
        // An index past the list gets a square ratio instead of throwing.
        if (index >= photos.size()) return 1;
        Photo photo = photos.get(index);
        // A photo without both dimensions also counts as square (1.0); a 1200 by 800 photo gives
        // 1.5.
        return photo.getWidth() > 0 && photo.getHeight() > 0 ? (double) photo.getWidth() / photo.getHeight() : 1;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fixed background fills each cell behind its image.
        image.setBackgroundColor(0xFF37474F);
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Every photo is requested at IMAGE_SIZE, whatever size the cell is measured at.
        ImageLoader.getInstance().load(photos.get(position).getImageUrlForSize(IMAGE_SIZE), (ImageView) holder.itemView);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(ImageView image) {
            super(image);
        }
    }
}
