/*
 * Shows a feed banner for one of the user's photos: a blurred copy of the photo, a button that
 * opens the photo's details, and a dismiss button. Construction inflates and binds the views,
 * bindPhoto then sizes the image, starts its load and attaches both click handlers, and dismissal
 * is reported through the listener given to setFeedBannerViewListener.
 */
package com.ixnoto.viewer.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import com.ixnoto.network.tracking.AdTracker;
import com.ixnoto.network.images.ImageLoadCallbacks;
import lib.common.util.image.ImageLoader;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.photodetail.FocusViewActivity;

import image.blur.effects.ImageBlur;

public class FeedPhotoStatBanner extends RelativeLayout implements FeedBannerContract {

    @BindView(R.id.photo_stat_banner_image)
    AspectRatioImageView mPhotoStatBannerImage;

    @BindView(R.id.photo_stats_view_button)
    Button mViewStatsButton;

    @BindView(R.id.button_dismiss)
    ImageButton mDismissButton;

    @BindView(R.id.photo_stats_banner_title)
    TextView mBannerTitle;

    /**
     * Read only when the dismiss button is clicked, so it may be set before or after bindPhoto.
     */
    FeedBannerListener listener;

    public FeedPhotoStatBanner(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in setupViews, so the child views exist before any bindPhoto call.
     */
    public FeedPhotoStatBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.feed_photo_stat_banner_view, this, true);
        // Only the top is padded: 8dp converted to pixels for the screen's density.
        setPadding(0, DensityUtils.dpToPx(8.0f, getContext()), 0, 0);

        // Must follow the inflate above, because the annotated fields are looked up by id among
        // the newly added children.
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void bindPhoto(final Photo photo) {
        // The title changes only for an expired photo; otherwise the layout's own text stays.
        if (photo.isPulseExpired()) {
            mBannerTitle.setText(getContext().getString(R.string.see_how_your_photo_did));
        }

        // Image is as wide as the screen, but never wider than 600dp
        final int width = (int) Math.min((float) DensityUtils.getScreenWidth(getContext()),
                (float) DensityUtils.dpToPx(600f, getContext()));
        mPhotoStatBannerImage.getLayoutParams().width = width;
        // Height keeps the photo's aspect ratio at the chosen width: a 3000x2000 photo shown
        // 1080px wide gets 2000 * (1080 / 3000) = 720px.
        mPhotoStatBannerImage.getLayoutParams().height = (int)(photo.getHeight()
                * ((float) width / photo.getWidth()));
        ImageLoader.getInstance().load(photo.getImageUrlForSize(23), mPhotoStatBannerImage,
                new ImageLoadCallbacks.ImageLoadListener() {
                    @Override
                    public void onSuccess() {
                        // The cast expects the loader to have placed a BitmapDrawable in the view,
                        // because the blur works from the raw Bitmap.
                        BitmapDrawable bd = (BitmapDrawable) mPhotoStatBannerImage.getDrawable();
                        // Blurs the loaded bitmap, darkens it with black at alpha 100 of 255, and
                        // animates the result back into the same view.
                        ImageBlur.with(getContext())
                                .radius(4)
                                .sampling(3)
                                .color(Color.argb(100, 0, 0, 0))
                                .animate(235)
                                .from(bd.getBitmap())
                                .into(mPhotoStatBannerImage);
                    }

                    @Override
                    public void onError() {

                    }
                }
        );

        mViewStatsButton.setOnClickListener(view -> {
            AdTracker.trackPhotoStatsViewClick();

            Intent intent;
            // Opens only this photo, with paging turned off and its details shown.
            intent = new Intent(getContext(), FocusViewActivity.class);
            intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.getId());
            intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, false);
            intent.putExtra(FocusViewActivity.OPEN_PHOTO_DETAILS_KEY, true);
            getContext().startActivity(intent);
        });

        mDismissButton.setOnClickListener(view -> {
            // With no listener, the whole dismissal is skipped: no tracking event and no change to
            // the current user.
            if (listener != null) {
                AdTracker.trackPhotoStatsDismiss();
                User.getCurrentUser().invalidateMostRecentUploadedPhotoId(photo.getId());
                listener.onBannerDismissed();
            }
        });
    }

    @Override
    public void setFeedBannerViewListener(FeedBannerListener listener) {
        this.listener = listener;
    }

}
