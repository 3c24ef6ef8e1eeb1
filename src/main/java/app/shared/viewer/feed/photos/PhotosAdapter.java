/*
 * Binds a list of photos to plain ImageViews in a RecyclerView and also answers the row layout's
 * aspect ratio for each index. setPhotos replaces the whole list and redraws every row. Binding
 * loads each image through the shared image loader and passes taps to adapterListener.
 */
package app.shared.viewer.feed.photos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.greedolayout.SizeCalculatorDelegate;
import com.ixnoto.sdk.models.Photo;

import java.util.ArrayList;
import java.util.List;

import app.base.core.images.ImageLoaderProvider;

/** The older discover grid's photos: one image each, sized by its aspect ratio in the grid's rows; a tap is told. */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> implements SizeCalculatorDelegate {

    public boolean showBadges = true;
    public AdapterListener adapterListener;
    private final List<Photo> photos = new ArrayList<>();

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setPhotos runs again.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public double aspectRatioForIndex(int index) {
        Photo photo = photos.get(index);
        // Width over height, e.g. 1600 by 900 gives about 1.78; a zero or negative side counts as
        // square, 1.0, which also keeps the division off zero.
        return photo.getWidth() > 0 && photo.getHeight() > 0 ? (double) photo.getWidth() / photo.getHeight() : 1.0;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Photo photo = photos.get(position);
        ImageLoaderProvider.getInstance().display(photo.getImageUrlForSize(21), (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, so it follows moves made since binding; with no
            // listener set, a tap does nothing.
            if (adapterListener != null) adapterListener.onPhotoClick(view, photo, holder.getAdapterPosition());
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View view) {
            super(view);
        }
    }

    /** Told of a tapped photo: its view, the photo and its position. */
    public interface AdapterListener {
        void onPhotoClick(View itemView, Photo photo, int position);
    }
}
