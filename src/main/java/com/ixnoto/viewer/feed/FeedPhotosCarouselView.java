/*
 * Shows a card with a title, a description, a horizontally scrolling row of photos and a button
 * that opens a fuller photo listing. initViews sets up the row once, and bindCarousel fills in the
 * texts and photos and keeps the carousel model. The button handler later reads that model's URL
 * to choose the listing's feature, so bindCarousel must run before any click on the button.
 */
package com.ixnoto.viewer.feed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DensityUtils;
import com.ixnoto.core.utils.FragmentLauncher;
import com.ixnoto.network.tracking.AdTracker;
import com.ixnoto.network.models.FeedPhotosCarousel;
import com.ixnoto.sdk.models.DiscoverItem;
import decorations.SpacingItemDecoration;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.photos.PhotoAdapter;
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;

public class FeedPhotosCarouselView extends CardView {

    @BindView(R.id.discover_preview_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.discover_more_button)
    Button mMoreButton;

    @BindView(R.id.title_textview)
    TextView mTitleTextView;

    @BindView(R.id.description_textview)
    TextView mDescriptionTextView;

    private FeedPhotosCarousel carousel;

    private PhotoAdapter photosAdapter;

    public FeedPhotosCarouselView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_photos_carousel, this);

        ButterKnife.bind(this);

        setPreventCornerOverlap(true);
        setRadius(0.0f);

        photosAdapter = new PhotoAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Despite its name, spacingDp holds pixels: 10dp after density conversion, for example
        // 30px at density 3.
        int spacingDp = DensityUtils.dpToPx(10, context);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingDp, false));
        mRecyclerView.setAdapter(photosAdapter);
    }

    public void bindCarousel(FeedPhotosCarousel carousel) {
        // Kept so that onDiscoverMoreClick can parse its URL when the button is clicked.
        this.carousel = carousel;

        mTitleTextView.setText(carousel.getTitle());
        mDescriptionTextView.setText(carousel.getSubtitle());
        photosAdapter.setPhotos(carousel.getPhotos());
        mMoreButton.setText(carousel.getCta());
    }

    @OnClick(R.id.discover_more_button)
    void onDiscoverMoreClick() {
        DiscoverItem.Feature feature;
        try {
            // A URL ending in ?feature=x passes "x" to findByName; if that throws
            // IllegalArgumentException, the listing falls back to POPULAR.
            feature = DiscoverItem.Feature.findByName(getFeatureFromUrl());
        }  catch (IllegalArgumentException e){
            feature = DiscoverItem.Feature.POPULAR;
        }

        AdTracker.trackCarouselDiscoverMoreClick();
        // The cast requires the view to have been built with an Activity context.
        FragmentLauncher.launch((Activity) getContext(), PhotosHeaderFragment.class,
                PhotosHeaderFragment.makeArgs(DiscoverItem.fromFeature(feature).toDiscoverItemV2()));
    }

    private String getFeatureFromUrl() {
        Uri uri = Uri.parse(carousel.getUrl());
        // Returns null when the URL has no feature parameter, and only the first value when the
        // parameter appears more than once.
        return uri.getQueryParameter("feature");

    }
}
