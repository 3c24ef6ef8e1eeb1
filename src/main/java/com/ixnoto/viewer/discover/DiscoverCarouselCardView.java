/*
 * Displays one carousel entry, either a hero group banner or a photo tile, as a rounded card with
 * a background image, a title and a description. bind routes by item type to bindGroup or
 * bindPhoto. Each of those adjusts the card's size, elevation and text sizes, tracked by
 * heroLayout, then calls the matching setupData. setupData fills the text, hides empty fields,
 * remembers apiUrl and loads the image. A click on the container uses the stored apiUrl to open
 * either a discover photos screen or a search results screen.
 */
package com.ixnoto.viewer.discover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.network.models.discover.DiscoverPhotoItem;
import com.ixnoto.sdk.models.BaseImage;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;

import app.util.DensityUtils;

import app.base.common.ExceptionReporter;
import app.base.common.util.Logger;
import com.ixnoto.core.utils.FragmentLauncher;
import app.base.core.images.ImageLoaderProvider;
import app.common.analytics.tracking.ViewsTracker;
import app.diskcache.Identifiable;
import com.ixnoto.core.rest.QueryMap;
import app.core.screens.search.results.SearchResultsFragment;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import app.base.viewer.discover.DiscoverSections;

public class DiscoverCarouselCardView extends CardView implements DiscoverSections.SectionView, Logger {

    @BindView(R.id.imageview)
    public ImageView mBackgroundImageView;

    @BindView(R.id.title_textview)
    public TextView mTitleTextView;

    @BindView(R.id.description_textview)
    public TextView mDescriptionTextView;

    @BindView(R.id.container)
    public RelativeLayout mRootView;

    /**
     * Set by setupData and read by onCardClicked to choose which screen to open.
     */
    public String apiUrl;
    /**
     * True while the hero size and text are applied, so bindGroup resizes only once and bindPhoto
     * undoes it only when needed.
     */
    public boolean heroLayout = false;

    private float mDefaultTitleTextSize;
    private float mDefaultDescriptionTextSize;

    public DiscoverCarouselCardView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.discover_carousel_cardview, this, true);

        ButterKnife.bind(this);

        // Captured before any hero resize; getTextSize returns pixels, which is why bindPhoto
        // restores these values with COMPLEX_UNIT_PX.
        mDefaultTitleTextSize = mTitleTextView.getTextSize();
        mDefaultDescriptionTextSize = mDescriptionTextView.getTextSize();

        setRadius(DensityUtils.dpToPx(5.0f));
    }

    private void setupData(DiscoverPhotoItem discoverPhotoItem) {
        mTitleTextView.setText(discoverPhotoItem.getTitle());
        mDescriptionTextView.setText(discoverPhotoItem.getSubtitle());

        setTextOrHide(mTitleTextView, discoverPhotoItem.getTitle());
        setTextOrHide(mDescriptionTextView, discoverPhotoItem.getSubtitle());

        apiUrl = discoverPhotoItem.getApiUrl();

        BaseImage photo = discoverPhotoItem.getPhoto();
        // A missing photo leaves the previous background in place and is reported, not thrown.
        if (photo != null) {
            ImageLoaderProvider.getInstance()
                    .display(photo.getImageUrlForSize(26), mBackgroundImageView);
        } else {
            Exception exception = new PhotoNullException("Photo was null for " + (String) discoverPhotoItem.getId());
            ExceptionReporter.INSTANCE.report(exception);
        }
    }

    private void setupData(DiscoverItemV2 item) {
        mTitleTextView.setText(item.getTitle());
        mDescriptionTextView.setText(item.getSubtitle());

        setTextOrHide(mTitleTextView, item.getTitle());
        setTextOrHide(mDescriptionTextView, item.getSubtitle());

        apiUrl = item.getApiUrl();

        // Takes the first child as the cover; an empty list gives no cover, and a child that is not
        // a DiscoverPhotoItem fails the cast.
        BaseImage photo = item.getItems().isEmpty() ? null : ((DiscoverPhotoItem) item.getItems().get(0)).getPhoto();
        if (photo != null) {
            ImageLoaderProvider.getInstance()
                    .display(photo.getImageUrlForSize(26), mBackgroundImageView);
        }
    }

    @Override
    public void bind(Identifiable item) {
        if (item instanceof DiscoverItemV2) {
            bindGroup((DiscoverItemV2) item);
        } else if (item instanceof DiscoverPhotoItem) {
            bindPhoto((DiscoverPhotoItem) item);
        }
    }

    @Override
    public void bindGroup(DiscoverItemV2 item) {
        // Only HERO groups are shown; other group types leave the card as it was.
        if (item.getGroupType() == DiscoverItemV2.GroupType.HERO) {
            if (!heroLayout) {
                ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                // Hero cards span the parent's width at 193dp high, with 10dp elevation and 30sp
                // and 18sp text.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams.height = DensityUtils.dpToPx(193.0f);
                mRootView.setLayoutParams(layoutParams);

                setCardElevation(DensityUtils.dpToPx(10.0f));

                mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
                mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

                heroLayout = true;
            }

            setupData(item);
        }
    }

    @OnClick(R.id.container)
    public void onCardClicked() {
        // When fromUrl turns apiUrl into a DiscoverItem, the photos screen for its category or
        // feature opens. When fromUrl returns null, a generic search on the raw URL opens instead.
        DiscoverItem discoverItem = DiscoverItem.fromUrl(apiUrl);
        if (discoverItem != null) {
            if (discoverItem.getType() == DiscoverItem.Type.CATEGORY) {
                ViewsTracker.track(discoverItem.getCategory().getName(), true);
            } else {
                ViewsTracker.track(discoverItem.getFeature().getName(), true);
            }

            // The cast requires the view's context to be an Activity.
            FragmentLauncher.launch((Activity) getContext(), PhotosFragmentV2.class,
                    app.photos2.DiscoverPhotosNavigator.createDiscoverArgs(discoverItem.toDiscoverItemV2(), null, discoverItem.getTitle()), null);
        } else {
            ViewsTracker.track(mTitleTextView.getText().toString(), true);
            // The raw apiUrl travels under the __url query key, with the card title as the screen
            // title.
            Bundle args = SearchResultsFragment.makeArgs(new QueryMap("__url", apiUrl),
                    "/generic", ViewsLogger.ViewSource.Other, mTitleTextView.getText().toString(),
                    false, null, null);
            FragmentStackActivity.launch(this.getContext(),
                    SearchResultsFragment.class, args);
        }
    }

    public void bindPhoto(DiscoverPhotoItem discoverPhotoItem) {
        // Resets to the 256dp by 256dp flat card after hero use, with the original text sizes.
        if (heroLayout) {
            ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();

            layoutParams.width = DensityUtils.dpToPx(256.0f);
            layoutParams.height = DensityUtils.dpToPx(256.0f);

            mRootView.setLayoutParams(layoutParams);

            setCardElevation(0.0f);

            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleTextSize);
            mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultDescriptionTextSize);

            heroLayout = false;
        }

        setupData(discoverPhotoItem);
    }

    public final void setTextOrHide(TextView textView, String text) {
        // Null or empty text hides the view; callers set the text themselves before calling.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setFeature(DiscoverItem.Feature feature) {
    }

    /**
     * Carries the id of an entry that has no photo; setupData builds it only to pass to
     * ExceptionReporter.
     */
    public static final class PhotoNullException extends Exception {

        public PhotoNullException(String s) {
            super(s);
        }
    }
}
