/*
 * Feeds a RecyclerView with one FeedCardUploadsViewV2 per photo. setItems replaces the photo list
 * and redraws everything. On each bind, the card gets feedPosition, its carousel index, and the
 * shared feedItem with its photo. Callers set feedPosition and feedItem directly, and these are
 * read only at bind time, so cards already bound keep the old values until they are rebound.
 */
package app.client.viewer.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView;
import com.ixnoto.viewer.feedv2.views.FeedCardUploadsViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended photos card's carousel: one photo card a recommended photo of the feed item,
 * each told the item's feed position and its own place in the carousel.
 */
public class PaginatedRequest extends RecyclerView.Adapter<PaginatedRequest.PhotoViewHolder> {

    /** The carousel's cards: the 80%-wide 5:4 photo card. */
    private static final int SOURCE_TYPE_CAROUSEL = 1;

    /**
     * Stays -1 until a caller sets it.
     */
    public int feedPosition = -1;
    public FeedItem feedItem;

    private final Context context;
    private final FeedCardBaseView.FeedCardActionListener listener;
    private final LifecycleOwner lifecycleOwner;
    private final List<Photo> photos = new ArrayList<>();

    public PaginatedRequest(Context context, FeedCardBaseView.FeedCardActionListener listener, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.listener = listener;
        this.lifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        photos.clear();
        if (items != null) {
            // The cast is unchecked, so a list holding non-Photo elements fails only when
            // onBindViewHolder reads that element.
            photos.addAll((List<Photo>) items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder is the same carousel card.
        return new PhotoViewHolder(new FeedCardUploadsViewV2(context, SOURCE_TYPE_CAROUSEL, listener, lifecycleOwner));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        FeedCardUploadsViewV2 card = (FeedCardUploadsViewV2) holder.itemView;
        // The positions are set before setFeedAndPhoto, so they are already in place when the card
        // receives its data.
        card.setFeedPosition(feedPosition);
        card.setCarouselPosition(position);
        card.setFeedAndPhoto(feedItem, photos.get(position));
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoViewHolder(FeedCardUploadsViewV2 view) {
            super(view);
        }
    }
}
