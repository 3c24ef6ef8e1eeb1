/*
 * Provides the shared base for photo cards in the feed. It holds the bound header, title, action
 * and counter views and the current photo, and turns taps, double taps and avatar long presses
 * into FeedCardActionListener calls. Subclasses supply init, which every constructor calls, and
 * updatePhoto, which the store listener calls with merged photo data. While attached, the card
 * listens to ItemStore and tracks mPhoto, and it stops on detach. bindPhoto writes photo data into
 * the views; setupClickListeners, setupDoubleTapListener and setupLikeAnimation take effect only
 * once called, and no code in this class calls them.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.client.core.util.FeedItemView;
import app.core.AppExtensionsKt;
import com.ixnoto.common.views.Tooltips;
import app.common.analytics.tracking.ViewsTracker;
import com.ixnoto.core.images.ImageLoaderProvider;
import com.ixnoto.core.viewlogger.ViewsLogger;
import app.diskcache.Identifiable;
import com.ixnoto.core.jackie.ItemCursor;
import com.ixnoto.sdk.jackie.ItemListener;
import com.ixnoto.sdk.jackie.ItemStore;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.utils.SimpleAnimationListener;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.ixnoto.ui.UiUtils;

public abstract class FeedCardBaseView extends CardView implements FeedItemView, FeedPositionAware {

    @BindView(R.id.avatar_image)
    public CircleImageView mAvatarImage;

    @BindView(R.id.icon_like_heart)
    public ImageView mLikeHeartOverlay;

    @BindView(R.id.user_name_text)
    public TextView mUserNameText;

    @BindView(R.id.date_text)
    public TextView mDateText;

    @BindView(R.id.follow_text)
    public TextView mFollowText;

    @BindView(R.id.photo_title)
    public TextView mPhotoTitle;

    @BindView(R.id.menu_button)
    public ImageButton mMenuButton;

    @BindView(R.id.like_button)
    public ImageButton mLikeButton;

    @BindView(R.id.comment_button)
    public ImageButton mCommentButton;

    @BindView(R.id.messenger_button)
    public ImageButton mMessengerButton;

    @BindView(R.id.share_button)
    public ImageButton mShareButton;

    @BindView(R.id.gallery_button)
    public ImageButton mGalleryButton;

    @BindView(R.id.likes_count_text)
    public TextView mLikesCountText;

    @BindView(R.id.dot_text)
    public TextView mDotText;

    @BindView(R.id.comments_count_text)
    public TextView mCommentsCountText;

    @BindView(R.id.licensing_status_text)
    public TextView mLicensingStatus;

    @BindView(R.id.likes_and_comments_dot_text)
    public TextView mLikesAndCommentsDotText;

    public Photo mPhoto;

    /**
     * Only the first constructor sets this; the layout constructors leave it 0. bindPhoto treats 5
     * specially.
     */
    public int mSourceType;

    public FeedCardActionListener mActionListener;

    /**
     * Static, so shared by every card in the process: after one card attaches the sneak-peek
     * tooltip, no later card does.
     */
    public static boolean sTooltipShown = false;

    /**
     * Both stay -1 until assigned, and both are passed along with comment and gallery actions and
     * comment tracking.
     */
    public int mFeedPosition = -1;
    public int mCarouselPosition = -1;

    public Animation mLikeAnimation;

    public static LifecycleOwner getLifecycleOwner(FeedCardBaseView instance) {
        return instance.mLifecycleOwner;
    }

    /**
     * Set only by the first constructor; when null, updates are still merged but no view is
     * logged.
     */
    public LifecycleOwner mLifecycleOwner;

    public DoubleTapListener mDoubleTapListener;

    public FeedCardBaseView(Context context,
                            int sourceType,
                            FeedCardActionListener actionListener,
                            RecyclerView.RecycledViewPool recycledViewPool,
                            LifecycleOwner lifecycleOwner) {
        // init runs inside this constructor, after this class's field initializers (so
        // mPhotoListener and the -1 positions exist) but before any subclass field initializers,
        // which run later and would overwrite values init gives those fields.
        super(context);

        // Assigned before init so the subclass's init can already read them.
        mSourceType = sourceType;
        mActionListener = actionListener;
        mLifecycleOwner = lifecycleOwner;

        init(context, null);
    }

    public FeedCardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public FeedCardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void setupDoubleTapListener() {
        // Does nothing when there is no listener, the photo is the current user's or it is already
        // liked. Otherwise it shows and animates the heart overlay with mLikeAnimation, which must
        // come from setupLikeAnimation, and forwards the like with the like button as its view.
        mDoubleTapListener = () -> {
            if (mActionListener == null
                    || mPhoto.getUserId() == User.getCurrentUser().getId()
                    || mPhoto.isLiked()) {
                return;
            }
            mLikeHeartOverlay.setVisibility(View.VISIBLE);
            mLikeHeartOverlay.startAnimation(mLikeAnimation);

            mActionListener.onLikeClicked(mLikeButton, mPhoto);
        };
    }

    public void setupClickListeners() {
        mLikeButton.setOnClickListener(v -> {
            // Liking your own photo is refused with a tooltip on the like button, and the listener
            // is not called.
            if (User.isCurrentUser(mPhoto.getUserId()) && mLikeButton != null) {
                Tooltips
                        .create(R.string.cant_like_your_own_photo,
                                false,
                                R.color.white,
                                R.color.very_dark_grey,
                                getContext())
                        .show(mLikeButton);
                return;
            }
            mActionListener.onLikeClicked(v, mPhoto);
        });
        mCommentButton.setOnClickListener(v -> {
            // Only the comment button records tracking; tapping the comments count reaches the
            // same callback without it.
            ViewsTracker.trackPhotoAction("Photo Action - Comment", mFeedPosition, mCarouselPosition);
            mActionListener.onCommentClicked(mPhoto, mFeedPosition, mCarouselPosition);
        });
        mGalleryButton.setOnClickListener(v -> mActionListener.onGalleryClicked(mPhoto, mFeedPosition, mCarouselPosition));
        mAvatarImage.setOnClickListener(view -> mActionListener.onAvatarClicked(mPhoto.getUser()));
        mUserNameText.setOnClickListener(view -> mActionListener.onAvatarClicked(mPhoto.getUser()));
        mLikesCountText.setOnClickListener(v -> mActionListener.onLikesClicked(mPhoto));
        mCommentsCountText.setOnClickListener(v -> mActionListener.onCommentClicked(mPhoto, mFeedPosition, mCarouselPosition));

        // Long-press preview handling is installed only when the feed feature flag is on; otherwise the avatar
        // only responds to taps.
        if (!UiUtils.isFeedFeatureEnabled()) {
            return;
        }

        // Returning true consumes the long press. Stopping the parent from intercepting keeps a
        // scrolling parent from taking the rest of the gesture, so the finger-up reaches the touch
        // listener below.
        mAvatarImage.setOnLongClickListener(v -> {
            mActionListener.onAvatarLongPressed(mPhoto.getUser());
            mIsLongPressed = true;
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });

        // Acts only after a long press. Lifting the finger ends the preview and returns touch
        // handling to the parent. A new ACTION_DOWN clears leftover long-press state and returns
        // false so the gesture is handled normally; moves pass through while the preview stays
        // open.
        mAvatarImage.setOnTouchListener((v, event) -> {
            if (!mIsLongPressed) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                mActionListener.onLongPressEnd();
                mIsLongPressed = false;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                mIsLongPressed = false;
                return false;
            }
            return false;
        });
    }

    public boolean mIsLongPressed = false;

    /**
     * Logs a view only while the card is shown and its lifecycle owner is resumed. When the cached
     * author's follow state differs from the update's, the cached user replaces it; the update is
     * then merged into mPhoto and the subclass redraws through updatePhoto.
     */
    public ItemListener<Photo> mPhotoListener = new ItemListener() {
        @Override
        public void onItemUpdated(Identifiable item) {
            Photo photo = (Photo) item;

            if (isShown() && getLifecycleOwner(FeedCardBaseView.this) != null) {
                Lifecycle.State state = getLifecycleOwner(FeedCardBaseView.this)
                        .getLifecycle()
                        .getCurrentState();
                if (state == Lifecycle.State.RESUMED) {
                    ViewsLogger.logPhotoView(photo, ViewsLogger.ViewSource.Following);
                }
            }

            User cachedUser = (User) ItemStore.getInstance().cache.get(new ItemCursor(photo.getUser()));
            if (cachedUser != null && cachedUser.isFollowing() != photo.getUser().isFollowing()) {
                photo = photo.withUser(cachedUser);
            }

            mPhoto = ItemStore.getInstance().merge(mPhoto, photo);
            updatePhoto(mPhoto);
        }
    };

    public void setCarouselPosition(int carouselPosition) {
        mCarouselPosition = carouselPosition;
    }

    @Override
    public void setFeedPosition(int feedPosition) {
        mFeedPosition = feedPosition;
    }

    public abstract void init(Context context, AttributeSet attrs);

    public abstract void updatePhoto(Photo photo);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Undone in onDetachedFromWindow, so only attached cards receive store updates.
        ItemStore.getInstance().addListener(mPhotoListener).track(mPhoto, true);

        // Attaches the tooltip at most once per process, to the first card attached with the
        // feature flag on and an avatar view present.
        if (UiUtils.isFeedFeatureEnabled() && !sTooltipShown && mAvatarImage != null) {
            Tooltips
                    .createPersistent(R.string.feed_profile_sneak_peek_tooltip,
                            false,
                            R.color.primary_blue,
                            R.color.white_unchanged,
                            getContext(),
                            "PREVIEW_PHOTOS",
                            2)
                    .attach(mAvatarImage);
            sTooltipShown = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ItemStore.getInstance().removeListener(mPhotoListener).untrack(mPhoto);
    }

    public interface FeedCardActionListener {

        void onLikeClicked(View v, Photo photo);

        void onLikesClicked(Photo photo);

        void onCommentClicked(Photo photo, int feedPosition, int carouselPosition);

        void onAvatarClicked(User user);

        void onPhotoClicked(Photo photo);

        void onPhotoPressed(Photo photo, View photoView, int feedPosition, int carouselPosition);

        void onGalleryClicked(Photo photo, int feedPosition, int carouselPosition);

        void onFeedItemClicked(Identifiable item, Photo photo);

        void onShareClicked(Photo photo);

        void onUserFollowClicked(User user);

        void onAvatarLongPressed(User user);

        void onLongPressEnd();
    }

    public void bindPhoto(Photo photo) {
        // A null photo leaves every view as it was.
        if (photo == null) {
            return;
        }

        // Own photos hide the like button; for others, selected mirrors the liked state and
        // activated marks the button usable.
        boolean isCurrentUserPhoto = User.isCurrentUser(photo.getUserId());
        mLikeButton.setVisibility(isCurrentUserPhoto ? GONE : VISIBLE);
        mLikeButton.setSelected(photo.isLiked());
        mLikeButton.setActivated(!isCurrentUserPhoto);

        mPhotoTitle.setText(photo.getName());

        ImageLoaderProvider.getInstance()
                .loadWithPlaceholder(photo.getUserAvatarUrl(), mAvatarImage, R.drawable.ic_default_avatar);

        // Source type 5 uses a different name binding through UiUtils.showAuthorName, which needs the context to be
        // an m_2.
        if (mSourceType == 5) {
            UiUtils.showAuthorName((AppCompatActivity) getContext(),
                    mUserNameText,
                    photo.getUserDisplayName(),
                    photo);
        } else {
            mUserNameText.setText(photo.getUserDisplayName());
        }

        mUserNameText.requestLayout();

        int likesCount = photo.getLikesCount();
        int commentsCount = photo.getCommentAndReplyCount();

        // Counters hide at zero and the dot shows only when both are present: 3 likes and 0
        // comments show only the likes text, while 3 likes and 2 comments show likes, dot and
        // comments.
        mLikesCountText.setVisibility(likesCount == 0 ? GONE : VISIBLE);
        mLikesAndCommentsDotText.setVisibility(likesCount > 0 && commentsCount > 0
                ? VISIBLE
                : GONE);

        mCommentsCountText.setVisibility(commentsCount == 0 ? GONE : VISIBLE);

        // The plural form follows the raw count, while the displayed number goes through
        // formatCount.
        mLikesCountText.setText(getResources().getQuantityString(R.plurals.likes_count,
                likesCount,
                AppExtensionsKt.formatCount(likesCount)));
        mCommentsCountText.setText(getResources().getQuantityString(R.plurals.comments_count,
                commentsCount,
                AppExtensionsKt.formatCount(commentsCount)));
    }

    public void setupLikeAnimation() {
        // Hiding the overlay when the wiggle ends limits the heart to the length of one animation
        // per double-tap like.
        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wiggle);
        mLikeAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mLikeHeartOverlay.setVisibility(GONE);
            }
        });
    }

    /**
     * This class only builds the implementation in setupDoubleTapListener; detecting the double
     * tap is left to whoever calls onDoubleTapLike.
     */
    public interface DoubleTapListener {
        void onDoubleTapLike();
    }
}
