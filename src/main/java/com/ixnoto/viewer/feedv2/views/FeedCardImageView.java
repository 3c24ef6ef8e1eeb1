/*
 * Shows a feed photo in an aspect-ratio image view and turns taps on it into card actions. A touch
 * listener on the image passes every event to a gesture detector, and this class is that
 * detector's double-tap listener. A confirmed single tap reports the stored feed item and photo to
 * imageViewListener, and a double tap asks doubleTapListener to like. bind sets the photo and
 * starts the image load, while setFeedItem supplies the feed item separately, so both should run
 * before taps are expected. The three layout methods size the view in pixels from the screen
 * width.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

import androidx.core.view.GestureDetectorCompat;

import app.client.core.util.FeedItemView;
import app.dispatch.DispatchHolder;
import app.diskcache.Identifiable;

public class FeedCardImageView extends FrameLayout
        implements FeedItemView, GestureDetector.OnDoubleTapListener {

    @BindView(R.id.feed_image_view)
    public AspectRatioImageView mImageView;
    public Identifiable feedItem;
    public Photo photo;
    public FeedCardBaseView.FeedCardActionListener imageViewListener;
    public FeedCardBaseView.DoubleTapListener doubleTapListener;
    public GestureDetectorCompat gestureDetector;

    // Layout mode that selects the wrap-height layout; the value 1 selects the fixed-height layout.
    public static int modeWrap;

    /**
     * width is a layout mode, not a pixel width: initView compares it against modeWrap and 1.
     */
    public FeedCardImageView(Context context, int width, FeedCardBaseView.FeedCardActionListener imageViewListener, FeedCardBaseView.DoubleTapListener doubleTapListener) {
        super(context);
        this.imageViewListener = imageViewListener;
        this.doubleTapListener = doubleTapListener;

        initView(context, width);
    }

    public FeedCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation from XML passes null, so no mode layout is applied here.
        initView(context, null);
    }

    public FeedCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public final void initView(Context context, Integer width) {
        inflate(context, R.layout.feed_image_view, this);
        ButterKnife.bind(this);

        if(width != null) {
            // A value that matches neither modeWrap nor 1 leaves the layout params untouched.
            if(width == modeWrap) {
                setWrapHeightLayout();
            } else if (width == 1) {
                setFixedHeightLayout();
            }
        }
        // Setup gestures.
        this.gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claim the down event so the rest of the gesture is delivered.
                return true;
            }
        });
        // onSingleTapConfirmed fires only once a double tap has been ruled out, so a double tap
        // never also opens the item.
        this.gestureDetector.setOnDoubleTapListener(this);

        // Returns whether the detector handled the event. Because onDown returns true, the whole
        // gesture after the down event reaches the detector.
        mImageView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public void setPortraitLayout() {
        // 80% of the screen width in a 1.25 width-to-height box: on a 1080 px screen that is 864
        // by 691 px (864 / 1.25 = 691.2, truncated). The aspect ratio is switched off so this
        // fixed box applies, and CENTER_CROP fills it.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        mImageView.setAspectRatioEnabled(false);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 1.25f)));
    }

    public void setWrapHeightLayout() {
        mImageView.setDominantMeasurementWithoutLayout(0);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFixedHeightLayout() {
        mImageView.setDominantMeasurementWithoutLayout(1);

        int imageWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Full screen width at a 1.5 ratio: a 1080 px screen gives a 720 px tall image.
        int imageHeight = (int) (imageWidth/1.5f);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
    }

    @Override
    public void bind(Identifiable feedItem) {
        // Any Identifiable that is not a Photo throws ClassCastException here. This sets only
        // photo; feedItem comes from setFeedItem.
        this.photo = ((Photo)feedItem);
        mImageView.setAspectRatio(photo.getAspectRatio());

        String imageUrl = photo.getImageUrlForSize(26);
        DispatchHolder.getInstance().loadImage(imageUrl, mImageView, R.color.very_dark_grey);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if(doubleTapListener != null) {
            doubleTapListener.onDoubleTapLike();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the down, move and up events inside a double tap unconsumed, so
        // the like fires only once, from onDoubleTap.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // imageViewListener stays null after the XML constructors until setImageViewListener runs.
        // feedItem is whatever setFeedItem stored last, possibly null.
        imageViewListener.onFeedItemClicked(feedItem, photo);
        return true;
    }

    public void setDoubleTapListener(FeedCardBaseView.DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public void setFeedItem(Identifiable feedItem) {
        this.feedItem = feedItem;
    }

    public void setImageViewListener(FeedCardBaseView.FeedCardActionListener imageViewListener) {
        this.imageViewListener = imageViewListener;
    }
}
