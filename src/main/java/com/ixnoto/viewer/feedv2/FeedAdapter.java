/*
 * Feeds a RecyclerView with a mixed list of feed cards, which can be preceded by a discover-photos
 * card and followed by a progress row, or replaced by shimmer placeholders while loading. Adapter
 * positions map to feedItems indices by subtracting one when showBanners is set, and the methods
 * that convert between the two apply that same shift. getItemViewType turns each item's event type
 * into a view type, onCreateViewHolder builds the matching card view, and onBindViewHolder hands
 * the item to views that implement FeedItemView. The presenter's active flag is watched only
 * between resume and pause, and a change rebinds every row with a light payload that only toggles
 * interaction.
 */
package com.ixnoto.viewer.feedv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feedv2.views.FeedBannerView;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView;
import com.ixnoto.viewer.feedv2.views.FeedCardRecommendedPhotosViewV2;
import com.ixnoto.viewer.feedv2.views.FeedCardUploadsViewV2;
import com.ixnoto.viewer.feedv2.views.FeedGalleryView;
import com.ixnoto.viewer.feedv2.views.ProgressBarView;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.client.core.util.FeedItemView;
import app.core.UserSessionStore;
import app.diskcache.Identifiable;
import common.core.discover.views.DiscoverPhotosView;
import common.core.state.tracking.StateMonitor;
import common.core.state.tracking.StateSource;
import app.client.viewer.feed.ShimmerAwareView;
import common.core.ui.feed.cards.CuratedListView;
import common.core.ui.feed.cards.FeaturedPhotographerCard;
import common.core.ui.feed.cards.PromoCard;
import app.client.viewer.feed.views.FeedPositionView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> implements
        LifecycleEventObserver, StateSource.Listener {

    /**
     * Holds only feed rows. The discover card, shimmer and progress rows are not stored here;
     * getItemCount adds them.
     */
    public List<FeedItem> feedItems = new ArrayList<>();
    /**
     * Set by setLoadingState when loading starts with no rows, and while true every row is a
     * shimmer placeholder.
     */
    public boolean showShimmer;
    /**
     * Set by setLoadingState when loading starts with rows present, and adds one progress row at
     * the end.
     */
    public boolean showProgress;

    public LifecycleOwner lifecycleOwner;
    public StateSource presenter;
    public FeedCardBaseView.FeedCardActionListener cardListener;
    public FeedFragment.FeedItemListener bannerListener;
    public FeedGalleryView.FeedGalleryListener galleryListener;
    public PromoCard.ActionListener promoListener;
    public FeaturedPhotographerCard.FollowListener featuredListener;
    public CuratedListView.CuratedListListener curatedListener;
    public DiscoverPhotosView.StateListener discoverListener;

    public FeedAdapter(LifecycleOwner lifecycleOwner,
                StateSource presenter,
                FeedCardBaseView.FeedCardActionListener cardListener, FeedFragment.FeedItemListener bannerListener,
                FeedGalleryView.FeedGalleryListener galleryListener,
                PromoCard.ActionListener actionListener,
                FeaturedPhotographerCard.FollowListener followListener,
                CuratedListView.CuratedListListener curatedListListener,
                DiscoverPhotosView.StateListener discoverPhotosStateListener) {
        this.lifecycleOwner = lifecycleOwner;
        // Registers for lifecycle events so the lifecycle onStateChanged can attach and detach the
        // presenter listener.
        this.lifecycleOwner.getLifecycle().addObserver(this);
        this.presenter = presenter;
        // The presenter must also be a StateMonitor, or this cast and the later ones throw
        // ClassCastException. Seeding cachedState here means the first state event is compared
        // with the value at construction.
        this.cachedState = ((StateMonitor) presenter).isActive();
        this.cardListener = cardListener;
        this.bannerListener = bannerListener;
        this.galleryListener = galleryListener;
        this.promoListener = actionListener;
        this.featuredListener = followListener;
        this.curatedListener = curatedListListener;
        this.discoverListener = discoverPhotosStateListener;
    }

    private SparseArray<List<FeedItem>> subViews = new SparseArray<>();

    @Override
    public void onStateChanged(LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        // State changes that happen while paused are not delivered, and the next event after
        // resume is still compared with cachedState.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            ((StateMonitor) presenter).addListener(this);
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_PAUSE) {
            ((StateMonitor) presenter).removeListener(this);
        }
    }

    /**
     * Gives every card holder one common type for the adapter, and each subclass only builds its
     * card view.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class UploadsViewHolder extends FeedViewHolder {
        public UploadsViewHolder(Context context, FeedCardBaseView.FeedCardActionListener listener, LifecycleOwner lifecycleOwner) {
            super(new FeedCardUploadsViewV2(context, 0, listener, lifecycleOwner));
        }
    }

    public static class RecommendedPhotosViewHolder extends FeedViewHolder {
        public RecommendedPhotosViewHolder(Context context, FeedCardBaseView.FeedCardActionListener listener, LifecycleOwner lifecycleOwner) {
            super(new FeedCardRecommendedPhotosViewV2(context, listener, lifecycleOwner));
        }
    }

    public static class AdBannerViewHolder extends FeedViewHolder {
        public AdBannerViewHolder(Context context, FeedFragment.FeedItemListener listener) {
            super(new FeedBannerView(context, listener));
        }
    }

    public static class GalleryViewHolder extends FeedViewHolder {
        public GalleryViewHolder(Context context, FeedGalleryView.FeedGalleryListener listener) {
            super(new FeedGalleryView(context, listener));
        }
    }

    public static class FeaturedPhotographerViewHolder extends FeedViewHolder {
        public FeaturedPhotographerViewHolder(Context context, PromoCard.ActionListener promoListener, FeaturedPhotographerCard.FollowListener featuredListener) {
            // Featured photographer cards are always built with the single curation type.
            super(new FeaturedPhotographerCard(context, CURATION_TYPE_SINGLE, promoListener, featuredListener));
        }
    }

    public static class CuratedViewHolder extends FeedViewHolder {
        public CuratedViewHolder(Context context, CuratedListView.CuratedListListener listener) {
            super(new CuratedListView(context, listener));
        }
    }

    public static class SimpleViewHolder extends FeedViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The last presenter active flag seen, used to skip rebinds when a state event does not change
     * it.
     */
    public boolean cachedState = false;

    /**
     * Read from per-user preferences in setFeedItems and cleared by dismissFeatureBanner. When
     * true, adapter position 0 is the discover photos card.
     */
    public boolean showBanners;

    /**
     * The default is true, so the card shows until dismissFeatureBanner writes false for the
     * current user.
     */
    private static final String SHOW_FEATURE_BANNERS_PREF = "showFeatureBanners_v5";

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder, where any
     * other value throws.
     */
    private static final int FEED_UPLOADS = 1;
    private static final int FEED_BATCH_UPLOADS = 2;
    private static final int FEED_BANNER = 3;
    private static final int FEED_PROGRESS = 4;
    private static final int FEED_RECOMMENDED_PHOTOS_ALT = 5;
    private static final int FEED_RECOMMENDED_PHOTOS = 6;
    private static final int FEED_SHIMMER = 8;
    private static final int FEED_GALLERY = 9;
    private static final int FEED_FEATURED_PHOTOGRAPHER = 10;
    private static final int FEED_DISCOVER_PHOTOS_HEADER_VIEW = 11;
    private static final int FEED_CURATED_LIST = 12;
    private static final int DISCOVER_PHOTOS_CARD = 13;

    private static final int CURATION_TYPE_SINGLE = 1;

    /**
     * The banner preference is read again before the list is replaced, so a dismissal saved for
     * the same user takes effect on the next full load.
     */
    public void setFeedItems(List<FeedItem> items) {
        showBanners = UserSessionStore.getInstance().getCurrentUserSharedPrefs()
                .getBoolean(SHOW_FEATURE_BANNERS_PREF, true);

        // The given list is kept without a copy, so appendFeedItems later adds to it, while
        // setItems passes a copy.
        feedItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with banners on and no loading gives 6 rows, and with showProgress it
        // gives 7. With showShimmer it also gives 7, because shimmer adds two rows but drops the
        // banner row.
        int count = 0;
        if (showProgress) {
            count++;
        } else if (showShimmer) {
            count += 2;
        }

        if (showBanners && !showShimmer) { count++; }

        return feedItems.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == RecyclerView.NO_POSITION) { return RecyclerView.NO_POSITION; }

        // Checked first so the trailing progress row takes precedence over every other type.
        if (showProgress && position == getItemCount() - 1) {
            return FEED_PROGRESS;
        }

        // While shimmering, every position is a placeholder whatever feedItems holds.
        if (showShimmer) {
            return FEED_SHIMMER;
        }

        if (showBanners && position == 0) {
            return DISCOVER_PHOTOS_CARD;
        }

        // Example: with banners on, position 3 reads feedItems.get(2).
        int index = position;
        if (showBanners) { index--; }

        FeedItem feedItem = feedItems.get(index);
        // A null item and an unknown event type both give NO_POSITION, which onCreateViewHolder
        // rejects with a RuntimeException.
        if (feedItem == null) {
            return RecyclerView.NO_POSITION;
        }

        switch (feedItem.getEventType()) {
            case "photo_recommendation":
                return FEED_RECOMMENDED_PHOTOS;
            case "photo_upload":
                return FEED_UPLOADS;
            case "photo_batch_upload":
                return FEED_BATCH_UPLOADS;
            case "feed_ad":
                return FEED_BANNER;
            case "gallery_published":
                return FEED_GALLERY;
            case "featured_photographer":
                return FEED_FEATURED_PHOTOGRAPHER;
            case "feed_discover_photos_header":
                return FEED_DISCOVER_PHOTOS_HEADER_VIEW;
            // These three event types share one curated list card.
            case "editors_choice":
            case "best_galleries":
            case "quest_photos":
                return FEED_CURATED_LIST;
            default:
                return RecyclerView.NO_POSITION;
        }
    }

    @Override
    public FeedAdapter.FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case FEED_PROGRESS:
                ProgressBarView progressBarView = new ProgressBarView(context);
                return new SimpleViewHolder(progressBarView);
            case FEED_RECOMMENDED_PHOTOS_ALT:
            case FEED_RECOMMENDED_PHOTOS:
                return new RecommendedPhotosViewHolder(context, cardListener, lifecycleOwner);
            case FEED_BANNER:
                return new AdBannerViewHolder(context, bannerListener);
            case FEED_SHIMMER:
                // Shimmer and header rows are inflated with attachToRoot false, because
                // RecyclerView attaches item views itself.
                View shimmerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feed_shimmer_item, parent, false);
                return new SimpleViewHolder(shimmerView);
            case FEED_BATCH_UPLOADS:
            case FEED_UPLOADS:
                return new UploadsViewHolder(context, cardListener, lifecycleOwner);
            case FEED_FEATURED_PHOTOGRAPHER:
                return new FeaturedPhotographerViewHolder(context, promoListener, featuredListener);
            case FEED_CURATED_LIST:
                return new CuratedViewHolder(context, curatedListener);
            case FEED_DISCOVER_PHOTOS_HEADER_VIEW:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_discover_photos_header_view, parent, false);
                return new SimpleViewHolder(itemView);
            case DISCOVER_PHOTOS_CARD:
                // The discover card is created with a null attribute set and a zero style.
                DiscoverPhotosView view = new DiscoverPhotosView(context, null, 0, discoverListener);
                return new SimpleViewHolder(view);
            case FEED_GALLERY:
                return new GalleryViewHolder(context, galleryListener);
            default:
                throw new RuntimeException("Invalid viewType in FeedAdapter.onCreateViewHolder");
        }
    }

    @Override
    public void onStateChanged(StateSource.Change event) {
        // Don't refresh views if the cached state isn't changing.
        if (((StateMonitor) presenter).isActive() == cachedState) {
            return;
        }

        // The new flag is stored before notifying, so a repeated event with the same value returns
        // early.
        cachedState = ((StateMonitor) presenter).isActive();
        // Payload 1 lets the payload overload of onBindViewHolder toggle interaction without a
        // full rebind of each card.
        notifyItemRangeChanged(0, getItemCount(), 1);
    }

    @Override
    public void onBindViewHolder(final FeedAdapter.FeedViewHolder holder, int position) {
        // Guard against SHIMMER, PROGRESS, and discover card
        int viewType = holder.getItemViewType();
        if (viewType == FEED_PROGRESS || viewType == FEED_SHIMMER || viewType == DISCOVER_PHOTOS_CARD) {
            return;
        }

        // Converts the adapter position into a feedItems index, since the discover card already
        // returned above.
        if (showBanners) { position--; }

        // Apply the current state to views that react to it
        if (holder.itemView instanceof ShimmerAwareView) {
            ((ShimmerAwareView) holder.itemView)
                    .setInteractionEnabled(((StateMonitor) presenter).isActive());
        }

        FeedItem feedItem = feedItems.get(position);

        // Holders such as the header row are not FeedItemViews and have nothing bound.
        if (holder.itemView == null || !(holder.itemView instanceof FeedItemView)) { return; }

        // Position views receive the list index, not the adapter position.
        if (holder.itemView instanceof FeedPositionView) {
            ((FeedPositionView) holder.itemView).setFeedPosition(position);
        }

        ((FeedItemView) holder.itemView).bind(feedItem);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if ((int) payloads.get(0) == 1) {
            // Only payload 1 from onStateChanged is handled, and other payloads leave the row
            // unchanged.
            if (holder.itemView instanceof ShimmerAwareView) {((ShimmerAwareView) holder.itemView)
                    .setInteractionEnabled(((StateMonitor) presenter).isActive()); }
        }
    }

    public void setLoadingState(boolean loading) {
        if (loading) {
            // With banners on the count is at least one, so shimmer is chosen only when banners
            // are off and the list is empty.
            if (getItemCount() == 0) {
                showShimmer = true;
            } else {
                showProgress = true;
            }
        } else {
            showShimmer = false;
            showProgress = false;
        }
        // Shimmer and progress rows change the row count, so the whole set is refreshed.
        notifyDataSetChanged();
    }

    public void dismissFeatureBanner() {
        SharedPreferences currentUserSharedPrefs = UserSessionStore.getInstance().getCurrentUserSharedPrefs();
        // These Kotlin null checks throw if the preferences or the editor are null.
        Intrinsics.checkNotNullExpressionValue(currentUserSharedPrefs, "currentUserSharedPrefs");
        SharedPreferences.Editor editor = currentUserSharedPrefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean(SHOW_FEATURE_BANNERS_PREF, false);
        // apply writes in the background, and showBanners is updated at once so the count drops by
        // one, matching notifyItemRemoved(0).
        editor.apply();

        showBanners = false;
        notifyItemRemoved(0);
    }

    public void appendFeedItems(List<FeedItem> items) {
        // Example: 4 items with banners on inserts the new rows from adapter position 5.
        int start = feedItems.size() + (showBanners ? 1 : 0);
        feedItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeFeedItem(FeedItem item) {
        // The first pass compares each list item with equals and turns a match into an adapter
        // position.
        int index = -1;
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItem feedItem = feedItems.get(i);
            if (feedItem.equals(item)) {
                index = i;
                if (showBanners) { index++; }
                break;
            }
        }

        if (index == RecyclerView.NO_POSITION) {
            // Falls back to the id of the item's first object, so the item must have at least one
            // Identifiable object or this throws. indexOfItemId already returns an adapter
            // position.
            index = indexOfItemId((Integer) ((Identifiable) item.getObjects().get(0)).getId());
            if (index == RecyclerView.NO_POSITION) { return; }
        }

        // index is an adapter position; the list itself has no banner row
        feedItems.remove(showBanners ? index - 1 : index);
        // Notifies with the adapter position, while the removal above used the list index.
        notifyItemRemoved(index);
    }

    /**
     * Returns the adapter position of the first non-banner item whose first object has this id, or
     * -1, which equals RecyclerView.NO_POSITION. Example: a match at list index 2 with banners on
     * returns 3.
     */
    public int indexOfItemId(int id) {
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItem feedItem = feedItems.get(i);
            // Banner items are skipped before their objects are read.
            if (!feedItem.isBanner() && ((Identifiable) feedItem.getObjects().get(0)).getId().equals(id)) {
                return showBanners ? i + 1 : i;
            }
        }
        return -1;
    }

    // The feed fragment's calls, over the adapter's own list.

    public void appendItems(List<FeedItem> items) {
        appendFeedItems(items);
    }

    public void setItems(List<FeedItem> items) {
        // Copies the caller's list so later appends change only the adapter's list.
        setFeedItems(new ArrayList<>(items));
    }

    public void setLoading(boolean loading) {
        setLoadingState(loading);
    }

    public int getPositionForPhotoId(int photoId) {
        return indexOfItemId(photoId);
    }

    /** Puts the new state of an item in place of the one with the same id. */
    public void updateItem(FeedItem item) {
        for (int i = 0; i < feedItems.size(); i++) {
            // Matches on the item's own id, unlike indexOfItemId, which compares the id of the
            // first object. Only the first match is replaced.
            if (feedItems.get(i).getId().equals(item.getId())) {
                feedItems.set(i, item);
                // Adds one for the discover card to get the adapter position.
                notifyItemChanged(showBanners ? i + 1 : i);
                return;
            }
        }
    }
}
