/*
 * Shows a horizontally scrolling, snapping carousel of recommended photos inside a card. The
 * constructor builds the list stack once: a PaginatedRequest adapter with the card listener, a
 * horizontal LinearLayoutManager, 16 dp spacing, a scroll listener handed this view, and a
 * LinearSnapHelper. bind pushes the feed position and item into the adapter, so setFeedPosition
 * must come first for the adapter to see the current position. When the feed feature flag is on,
 * bind also records the photo ids, and onDetachedFromWindow clears that tracking state.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView.FeedCardActionListener;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.client.core.util.FeedItemView;
import app.common.analytics.tracking.ViewsTracker;
import app.diskcache.Identifiable;
import decorations.SpacingItemDecoration;
import app.client.viewer.feed.PaginatedRequest;
import app.client.viewer.feed.views.FeedPositionView;
import app.client.viewer.feed.views.RecommendedPhotosScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FeedCardRecommendedPhotosViewV2 extends CardView implements
        FeedItemView, FeedPositionView {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recommendation_title)
    public TextView mTitle;
    @BindView(R.id.recommendation_subtitle)
    public TextView mSubtitle;

    public PaginatedRequest mAdapter;
    public FeedCardActionListener feedCardListener;
    public LinearLayoutManager layoutManager;
    /**
     * Reset to 0 on detach when UiUtils.isFeedFeatureEnabled() holds.
     */
    public int scrollPosition = 0;
    /**
     * -1 until setFeedPosition is called.
     */
    public int feedPosition = -1;
    public List<Integer> photoIds;

    public FeedCardRecommendedPhotosViewV2(Context context, FeedCardBaseView.FeedCardActionListener feedCardListener, LifecycleOwner lifecycleOwner) {
        super(context);
        this.feedCardListener = feedCardListener;

        inflate(context, R.layout.feed_recommended_photos_card, this);
        ButterKnife.bind(this);
        UiUtils.setElevation(context, this, 1f);
        // Descendants cannot take focus, so the carousel items never take focus ahead of the card.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mTitle.setText(R.string.feed_recommended_photos_title);
        mSubtitle.setText(R.string.feed_recommended_photos_subtitle);

        mAdapter = new PaginatedRequest(context, this.feedCardListener, lifecycleOwner);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(16f), false));
        mRecyclerView.addOnScrollListener(new RecommendedPhotosScrollListener(this));

        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void bind(Identifiable feedItem) {
        // Copied by value on each bind; a later setFeedPosition alone does not reach the adapter.
        mAdapter.feedPosition = this.feedPosition;
        mAdapter.feedItem = (FeedItem) feedItem;
        mAdapter.setItems(((FeedItem) feedItem).getObjects());
        if (UiUtils.isFeedFeatureEnabled()) {
            final List photos = ((FeedItem) feedItem).getObjects();
            final List<Integer> photoList = new ArrayList<>(photos.size());
            // Unchecked cast: every object in the item must be a Photo, or this loop throws
            // ClassCastException.
            for (Photo p: (List<Photo>) photos) {
                photoList.add(p.getId());
            }
            // A new list is built on each bind, so clearing it on detach leaves the adapter's
            // items untouched.
            photoIds = photoList;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (UiUtils.isFeedFeatureEnabled()) {
            ViewsTracker.reset();
            scrollPosition = 0;
            // photoIds is assigned only in bind under the same flag, so this clears the ids from
            // the latest bind.
            photoIds.clear();
        }
    }

    @Override
    public void setFeedPosition(int feedPosition) {
        this.feedPosition = feedPosition;
    }
}
