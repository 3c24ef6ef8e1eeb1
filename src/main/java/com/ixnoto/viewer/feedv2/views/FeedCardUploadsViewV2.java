/*
 * Renders a single-photo feed card on top of FeedCardBaseView, with an embedded FeedCardImageView.
 * init picks the layout, inflates and binds it, wires double tap, like animation and click
 * handling, then sets elevation. mSourceType drives most of these choices. Types 0, 4 and 5 use a
 * wrap-height image, and 5 is the quest-winners variant with share and follow actions. Other types
 * get a portrait image with a licensing status and a menu. bind pulls one Photo out of the
 * incoming item for the image, and updatePhoto refreshes the text around it.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.core.models.feedv2.ActivityFeedItem;
import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import androidx.lifecycle.LifecycleOwner;

import app.client.core.util.DateUtils;
import app.common.analytics.tracking.ViewsTracker;
import app.diskcache.Identifiable;
import app.client.viewer.StyleableIds;
import app.client.viewer.feed.ShimmerAwareView;

import java.util.concurrent.TimeUnit;

public class FeedCardUploadsViewV2 extends FeedCardBaseView implements ShimmerAwareView {
    @BindView(R.id.image_view)
    public FeedCardImageView mImageView;

    public FeedCardUploadsViewV2(Context context, int sourceType, FeedCardActionListener feedClickListener, LifecycleOwner lifecycleOwner) {
        super(context, sourceType, feedClickListener, null, lifecycleOwner);
    }

    public FeedCardUploadsViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCardUploadsViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        int layout = R.layout.feed_photo_card_v2;

        // Stays 0 when the view is not inflated from XML or the attribute is absent.
        int quest_view_type = 0;
        final TypedArray ta;
        if (attrs != null) {
            ta = getContext().obtainStyledAttributes(attrs, StyleableIds.FeedCardUploadsViewV2, 0, 0);
            quest_view_type = ta.getInt(0, 0);
            ta.recycle();
        }

        // The quest-winners attribute overrides any source type and sets it to 5 before the setup
        // calls below read mSourceType.
        if (quest_view_type == 1) {
            layout = R.layout.feed_quest_winners_photo_view;
            mSourceType = 5;
        }

        // Inflating and binding come before the setup calls because those calls use the bound
        // views.
        inflate(context, layout, this);
        ButterKnife.bind(this);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        setupDoubleTapListener();
        setupLikeAnimation();
        setupInteractions();

        if (mSourceType == 4) {
            // Source 4 gets 16 dp rounded corners on all four sides; every other type gets
            // elevation only.
            final float cornerRadius = DensityUtils.dpToPx(16f);
            UiUtils.setElevationAndCorners(context, this, 1f, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        } else {
            UiUtils.setElevation(context, this, 1f);
        }
    }

    public void setupInteractions() {
        // Types 0, 4 and 5 keep the photo's own height by wrapping; any other type gets the fixed
        // 80%-width portrait box.
        if (mSourceType == 0) {
            mImageView.setWrapHeightLayout();
        } else if (mSourceType == 4) {
            mImageView.setWrapHeightLayout();
        } else if (mSourceType == 5) {
            mImageView.setWrapHeightLayout();
            mPhotoTitle.setMaxLines(1);
        } else {
            mImageView.setPortraitLayout();
        }

        setupClickListeners();

        // Share and messenger are optional bindings, so the type 5 layout must contain them; other
        // types likewise need the licensing status and menu. The lambdas read mPhoto and
        // mActionListener at click time.
        if (mSourceType == 5) {
            mShareButton.setOnClickListener(view -> mActionListener.onShareClicked(mPhoto));
            mMessengerButton.setOnClickListener(view -> mActionListener.onUserFollowClicked(mPhoto.getUser()));
        } else {
            mLicensingStatus.setOnClickListener(view -> mActionListener.onPhotoClicked(mPhoto));
            mMenuButton.setOnClickListener(
                    view -> mActionListener.onPhotoPressed(mPhoto, view, mFeedPosition, mCarouselPosition));
        }

        // Hands the card's listeners to the image child so that taps on the image reach the same
        // handlers.
        mImageView.setImageViewListener(mActionListener);
        mImageView.setDoubleTapListener(mDoubleTapListener);
    }

    @Override
    public void bind(Identifiable feedItem) {
        if (feedItem instanceof FeedItem) {
            // Only the first object is shown, and an empty object list throws
            // IndexOutOfBoundsException. Items of any other type are ignored and leave the
            // previous photo in place.
            setFeedAndPhoto((FeedItem) feedItem, (Photo) ((FeedItem) feedItem).getObjects().get(0));
        } else if (feedItem instanceof Photo) {
            // A bare Photo has no feed item, so the image's single-tap callback receives null.
            setFeedAndPhoto(null, ((Photo) feedItem));
        } else if (feedItem instanceof ActivityFeedItem) {
            final ActivityFeedItem activityFeedItem = (ActivityFeedItem) feedItem;
            setFeedAndPhoto(activityFeedItem, (Photo) activityFeedItem.getObjectItems().get(0));
        }
    }

    public void setFeedAndPhoto(Identifiable feedItem, Photo photo) {
        this.mPhoto = photo;
        mImageView.setFeedItem(feedItem);
        mImageView.bind(this.mPhoto);
    }

    @Override
    public void updatePhoto(Photo photo) {
        bindPhoto(photo);

        if (mSourceType == 5) {
            if (photo.getUser().isFollowing()) {
                mFollowText.setText(R.string.following);
            } else {
                mFollowText.setText(R.string.follow);
            }
        } else {
            // The licensing status shows only on the current user's own photos that carry
            // licensing data; otherwise it is hidden.
            if (User.isCurrentUser(photo.getUserId()) && photo.getLicensing() != null) {
                int resId;
                // Maps the status ordinal to a label (0 under review, 1 changes required, 2
                // accepted, 3 declined, 4 removed, 5 release required, else unknown), so it
                // depends on the enum's declaration order.
                switch (photo.getLicensing().getStatus().ordinal()) {
                    case 0:
                        resId = R.string.licensing_status_under_review;
                        break;
                    case 1:
                        resId = R.string.licensing_status_changes_required;
                        break;
                    case 5:
                        resId = R.string.licensing_status_release_required;
                        break;
                    case 2:
                        resId = R.string.licensing_status_accepted;
                        break;
                    case 3:
                        resId = R.string.licensing_status_declined;
                        break;
                    case 4:
                        resId = R.string.licensing_status_removed;
                        break;
                    default:
                        resId = R.string.licensing_status_unknown;
                }
                mLicensingStatus.setText(getResources().getString(resId));
                mLicensingStatus.setVisibility(VISIBLE);
            } else {
                mLicensingStatus.setVisibility(GONE);
            }

            String date;
            // A photo from 3 hours ago gets the time-ago text; one from 2 days ago gets a
            // formatted date.
            if (DateUtils.isWithin(photo.getCreatedAt(), 24L, TimeUnit.HOURS)) {
                date = DateUtils.formatTimeAgo(photo.getCreatedAt());
            } else {
                date = DateUtils.formatDate(photo.getCreatedAt());
            }
            mDateText.setText(date);

            // Following-feed cards record a view source, built from the feed and carousel
            // positions, on every updatePhoto call.
            if (mSourceType == 0) {
                final String source = ViewsTracker.buildSource(mFeedPosition, mCarouselPosition, ViewsLogger.ViewSource.Following.label);
                ViewsTracker.trackSource(source);
            }
        }
    }

    @Override
    public void setInteractionEnabled(boolean enabled) {
        mLikeButton.setEnabled(enabled);
        mCommentButton.setEnabled(enabled);
        mGalleryButton.setEnabled(enabled);
        // Optional bindings are null-checked, and required views are toggled directly. Date and
        // follow text are left as they are.
        if (mLicensingStatus != null) {
            mLicensingStatus.setEnabled(enabled);
        }

        if (mMenuButton != null) {
            mMenuButton.setEnabled(enabled);
        }

        if (mShareButton != null) {
            mShareButton.setEnabled(enabled);
        }

        if (mMessengerButton != null) {
            mMessengerButton.setEnabled(enabled);
        }

        mAvatarImage.setEnabled(enabled);
        mUserNameText.setEnabled(enabled);
        mLikesCountText.setEnabled(enabled);
        mCommentsCountText.setEnabled(enabled);
    }

    /**
     * Updates the card and image listeners together. The button lambdas read mActionListener
     * when clicked, so they follow the change too.
     */
    public void setFeedCardViewListener(FeedCardActionListener feedCardActionListener) {
        this.mActionListener = feedCardActionListener;
        mImageView.setImageViewListener(feedCardActionListener);
    }
}
