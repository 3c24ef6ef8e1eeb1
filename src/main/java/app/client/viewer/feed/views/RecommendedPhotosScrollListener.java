package app.client.viewer.feed.views;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.viewer.feedv2.views.FeedCardRecommendedPhotosViewV2;

import app.common.analytics.tracking.ViewsTracker;

/**
 * Follows how far the recommended photos carousel was scrolled: each photo that comes into view
 * for the first time (since the card was last detached) is tracked as viewed.
 */
public class RecommendedPhotosScrollListener extends RecyclerView.OnScrollListener {

    private final FeedCardRecommendedPhotosViewV2 card;

    public RecommendedPhotosScrollListener(FeedCardRecommendedPhotosViewV2 card) {
        this.card = card;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible = card.layoutManager.findLastVisibleItemPosition();
        if (lastVisible <= card.scrollPosition) {
            return;
        }
        if (card.photoIds != null) {
            for (int i = card.scrollPosition + 1; i <= lastVisible && i < card.photoIds.size(); i++) {
                ViewsTracker.trackView(card.photoIds.get(i));
            }
        }
        card.scrollPosition = lastVisible;
    }
}
