/*
 * Renders one feed entry as a card, either a published photo or an upload in progress, and turns
 * taps on it into PhotoCardListener callbacks. bindFeedItem picks bindPhoto or bindUploadItem,
 * which set the header, title and upload overlay. PhotoObserver, bound to the current photo while
 * the card is attached, fills in the owner name, likers, comments, image, avatar and like state.
 * UploadObserver, bound only while an upload is not DONE, drives the overlay. Both observers read
 * and write this card's package-private fields directly, so those fields are state shared across
 * the three classes. A like, from the button or a double tap on the photo, publishes an updated
 * photo on the EventBus and sends the matching REST request.
 */
package com.ixnoto.viewer.feed;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.feed.images.DateFormats;
import app.util.DensityUtils;
import com.ixnoto.core.utils.FollowUtils;
import com.ixnoto.network.models.FeedItem;
import com.ixnoto.network.tracking.AdTracker;
import com.ixnoto.sdk.bus.EventBus;
import com.ixnoto.sdk.bus.ModelObserver;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.DoughnutProgressBar;
import com.ixnoto.utils.SimpleAnimationListener;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feed.upload.FeedUploadItem;
import com.ixnoto.viewer.upload.UploadProgress;

import java.util.List;

/**
 * Acts as its own double-tap listener; the gesture detector built in init receives touches from
 * the photo image only.
 */
public class PhotoCardView extends CardView implements GestureDetector.OnDoubleTapListener {

    /**
     * Log tag, also used by PhotoObserver when an upload's file cannot be read.
     */
    static final String TAG = PhotoCardView.class.getName();

    @BindView(R.id.imageview_photo)
    ImageView mPhotoImageView;

    @BindView(R.id.textview_title)
    TextView mTitleTextView;

    @BindView(R.id.textview_likers)
    TextView mLikedByTextView;

    @BindView(R.id.textview_date_taken)
    TextView mDateTaken;

    @BindView(R.id.button_like)
    ImageButton mLikeButton;

    @BindView(R.id.likers_clickable_bar)
    View mLikersBar;

    @BindView(R.id.icon_like_heart)
    ImageView mLikeHeartOverlay;

    /**
     * Three comment slots: the first two show real comments, the third a comment-count summary or
     * an add-comment prompt, as chosen in bindComment.
     */
    @BindViews({R.id.comment1, R.id.comment2, R.id.comment3})
    List<LinearLayout> mCommentViews;

    @BindView(R.id.textview_fullname)
    TextView mFullnameTextView;

    @BindView(R.id.comments_layout)
    LinearLayout mCommentsLayout;

    @BindView(R.id.imageview_avatar)
    ImageView mAvatarImageView;

    /**
     * Upload overlay views that are shown and hidden as one group with VISIBILITY_SETTER. The
     * group includes the action text, so showing it makes that text visible until UploadObserver
     * hides it again.
     */
    @BindViews({R.id.viewswitcher_upload, R.id.uploading_card_overlay,
            R.id.uploading_image_overlay, R.id.textview_upload_action})
    List<View> mUploadViews;

    @BindView(R.id.textview_uploading_status)
    TextView mUploadStatusTextView;

    @BindView(R.id.textview_upload_action)
    TextView mUploadActionTextView;

    @BindView(R.id.upload_progress)
    DoughnutProgressBar mUploadProgressBar;

    @BindView(R.id.button_follow)
    ToggleButton mFollowButton;

    @BindView(R.id.viewswitcher_upload)
    ViewSwitcher mUploadViewSwitcher;

    GestureDetectorCompat gestureDetector;

    private Animation wiggleAnimation;

    /**
     * Null for upload cards, because bindUploadItem clears it; setItemPhoto and the like tracking
     * both check for that.
     */
    private FeedItem feedItem;

    /**
     * The photo the card currently shows. It is replaced by bindPhoto, bindUploadItem and each
     * PhotoObserver update, and click lambdas read it at click time.
     */
    Photo photo;

    PhotoCardListener listener;

    /**
     * Makes PhotoObserver load the image from the upload's local URI instead of a remote URL, and
     * makes onAttachedToWindow consider binding UploadObserver.
     */
    boolean isUpload;

    /**
     * Last image and avatar URLs given to the loader; PhotoObserver compares against them so an
     * unchanged URL is not loaded again. For uploads imageUrl holds the local file path.
     */
    String imageUrl;

    String avatarUrl;

    /**
     * Applies an Integer visibility constant to every view in a ButterKnife list; used for the
     * upload overlay group here and in UploadObserver.
     */
    static final butterknife.Setter<View, Integer> VISIBILITY_SETTER =
            (view, value, index) -> view.setVisibility(value);

    /**
     * Pending decode of an upload's bitmap, set by PhotoObserver; onDetachedFromWindow passes it
     * to RestManager.unsubscribe and then clears it.
     */
    io.reactivex.disposables.Disposable imageSubscription = null;

    /**
     * Set only by bindUploadItem; read by both observers and by the attach and detach hooks.
     */
    FeedUploadItem uploadItem;

    /**
     * Callbacks for user actions on the card; each one passes this card plus the photo or an id.
     * Callers check for a missing listener before making the call.
     */
    public interface PhotoCardListener {
        void onCardTapped(PhotoCardView view, Photo photo);

        void onProfileRequested(PhotoCardView view, int userId);

        void onDetailsRequested(PhotoCardView view, int photoId);

        void onLikersRequested(PhotoCardView view, int photoId);

        void onCommentsRequested(PhotoCardView view, Photo photo);

        void onAddToGalleryRequested(PhotoCardView view, int photoId);

        void onTwitterShareRequested(PhotoCardView view, Photo photo);

        void onOtherShareRequested(PhotoCardView view, Photo photo);

        void onSimilarRequested(PhotoCardView view, Photo photo);

        void onFacebookShareRequested(PhotoCardView view, Photo photo);

    }

    /**
     * Bound in onAttachedToWindow only while the upload is not DONE, and unbound in
     * onDetachedFromWindow whenever it was bound there, even if the upload has finished since.
     */
    ModelObserver<UploadProgress> uploadObserver = new UploadObserver(this);

    /**
     * Records that the last attach bound uploadObserver; detach unbinds only when it is set, then
     * clears it.
     */
    private boolean uploadObserverBound;

    /**
     * Bound to the current photo on attach; its updates fill most of the card's content.
     */
    private ModelObserver<Photo> photoObserver = new PhotoObserver(this);

    public PhotoCardView(Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * Writes an updated photo back into the feed item so the item keeps the latest copy. It does
     * nothing for upload cards, whose feedItem is null.
     */
    final void setItemPhoto(Photo photo) {
        if (feedItem != null) {
            feedItem.setData(photo);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflate the content into our layout
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this card with attachToRoot true, so the layout's views become its
        // children. ButterKnife.bind must come after this so the @BindView fields and @OnClick
        // handlers can find those views.
        inflater.inflate(R.layout.photo_card_view, this, true);
        ButterKnife.bind(this);

        setPreventCornerOverlap(true);
        // A zero radius gives the card square corners.
        setRadius(0.0f);

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claim the down event so the rest of the gesture is delivered.
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(PhotoCardView.this);
        // Only touches on the photo image reach the detector, so taps elsewhere on the card never
        // trigger onSingleTapConfirmed or onDoubleTap.
        mPhotoImageView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // Hidden by default; bindPhoto shows it for recommended items only.
        mFollowButton.setVisibility(GONE);

        setupWiggleAnimation();
    }

    /**
     * Stores the item before dispatching, because bindPhoto reads it. An item that is neither a
     * photo nor an ongoing upload binds nothing further.
     */
    public void bindFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;

        if (feedItem.isPhoto()) {
            bindPhoto((Photo) feedItem.getData());
        } else if (feedItem.isOngoingUpload()) {
            bindUploadItem(feedItem.getActiveUpload());
        }
    }

    public void bindPhoto(Photo photo) {
        this.photo = photo;

        // Reads feedItem, so bindFeedItem must have stored it first. Types other than recommended
        // and upload leave the date, name colour and follow button as they were.
        if (feedItem.isRecommendedType()) {
            mDateTaken.setText(getResources().getString(R.string.discover_subtitle_just_for_you));

            // The listener is removed before setChecked so that restoring the saved state does not
            // fire toggleFollow; it is attached again afterwards.
            mFollowButton.setOnCheckedChangeListener(null);
            // The follow state comes from the User the EventBus holds for this photo's owner; when
            // there is none, the button shows as not following.
            User user = (User) EventBus.getInstance()
                    .get(photo.getUserId(), User.class);
            if (user != null) {
                mFollowButton.setChecked(user.isFollowing());
            } else {
                mFollowButton.setChecked(false);
            }
            // Reads this.photo when toggled, so it acts on whichever photo the card shows at that
            // moment.
            mFollowButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                    FollowUtils.toggleFollow(this.photo.getUser(), mFollowButton, this,
                            FollowUtils.FeedbackStyle.SNACKBAR));

            mFollowButton.setVisibility(VISIBLE);

            mFullnameTextView.setTextColor(
                    android.support.v4.content.ContextCompat.getColor(getContext(), R.color.positive_green));

            AdTracker.trackRecommendedPhotoShown();
        } else if (feedItem.isUploadType()) {
            mDateTaken.setText(DateFormats.formatStringDate(feedItem.getDate()));
            mFullnameTextView.setTextColor(
                    android.support.v4.content.ContextCompat.getColor(getContext(), R.color.primary_blue));
            mFollowButton.setVisibility(GONE);
        }

        mTitleTextView.setText(photo.getName());

        // Hide the upload-related things
        isUpload = false;
        // Clearing isUpload and hiding the overlay group makes PhotoObserver load the remote
        // image, and makes attach skip UploadObserver.
        butterknife.ViewCollections.set(mUploadViews, VISIBILITY_SETTER, View.GONE);
    }

    public void bindUploadItem(FeedUploadItem uploadItem) {
        // Upload cards have no feed item, so setItemPhoto does nothing and a like is tracked as
        // not recommended.
        this.feedItem = null;
        this.photo = uploadItem.getUpload().getPhoto();

        mDateTaken.setText(DateFormats.formatStringDate(photo.getCreatedAt()));
        mFullnameTextView.setTextColor(
                getResources().getColor(R.color.pxBlue));
        mTitleTextView.setText(photo.getName());

        isUpload = true;
        this.uploadItem = uploadItem;
        // Show the upload overlay until the upload is done
        if (uploadItem.getState() != FeedUploadItem.UploadState.DONE) {
            // When the upload is DONE, the overlay's visibility is left unchanged here.
            butterknife.ViewCollections.set(mUploadViews, VISIBILITY_SETTER, View.VISIBLE);
        }
    }

    public String getPhotoImageUrl() {
        return imageUrl;
    }

    @OnClick(R.id.button_like)
    public void onLikeButtonClick(View view) {
        // Optimistic toggle: a copy with the liked flag flipped and the count moved by one is
        // published before the request is sent on the io scheduler. For example, a liked photo
        // with 10 likes becomes unliked with 9. this.photo itself is not changed here, and neither
        // request's result feeds back into the card.
        boolean isLiked = this.photo.isLiked();
        Photo likedModifiedPhoto = photo.withLiked(!isLiked);
        likedModifiedPhoto = likedModifiedPhoto.withLikesCount(
                photo.getLikesCount() + (isLiked ? -1 : 1)
        );

        EventBus.getInstance().publish(likedModifiedPhoto);

        if (isLiked) {
            RestManager.getInstance().unlikePhoto(photo.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(photo -> {
                    }, throwable -> {
                    });
        } else {
            RestManager.getInstance().likePhoto(photo.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(p -> {
                    }, throwable -> {
                    });

            // Only likes are tracked, flagged by whether the card shows a recommended item; upload
            // cards pass false.
            AdTracker.trackPhotoLiked(this.feedItem != null && this.feedItem.isRecommendedType());
        }
    }

    @OnClick(R.id.cardview_profile_bar)
    public void onProfileBarClick(View view) {
        if (this.listener != null) {
            this.listener.onProfileRequested(this, photo.getUserId());
        }
    }

    @OnClick(R.id.button_details)
    public void onDetailsButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onDetailsRequested(this, photo.getId());
        }
    }

    @OnClick(R.id.button_add)
    public void onAddToGallery(View view) {
        if (this.listener != null) {
            this.listener.onAddToGalleryRequested(this, photo.getId());
        }
    }

    @OnClick(R.id.button_share)
    public void onShareButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onOtherShareRequested(this, photo);
        }
    }

    @OnClick(R.id.cardview_share_facebook)
    public void onShareFacebookClick(View view) {
        if (this.listener != null) {
            this.listener.onFacebookShareRequested(this, photo);
        }
    }

    @OnClick(R.id.cardview_share_twitter)
    public void onShareTwitterClick(View view) {
        if (this.listener != null) {
            this.listener.onTwitterShareRequested(this, photo);
        }
    }

    @OnClick(R.id.cardview_share_other)
    public void onShareOtherClick(View view) {
        if (this.listener != null) {
            this.listener.onOtherShareRequested(this, photo);
        }
    }

    @OnClick(R.id.button_similar)
    public void onSimilarButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onSimilarRequested(this, photo);
        }
    }

    public void setPhotoCardViewListener(PhotoCardListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one comment slot. Indexes 0 and 1 show that comment's author and message, with top
     * padding only. Index 2 shows the plural view_comments summary of getCommentAndReplyCount when
     * comments exist (a count of 5 selects the plural form for 5), or the add_comment prompt when
     * there are none. An index below 2 needs at least index + 1 comments, which bindComments
     * ensures.
     */
    private void bindComment(Photo photo, LinearLayout commentLayout, int index) {
        String name = "";
        String message;

        int vMargin = DensityUtils.dpToPx(8f, getContext());

        TextView commentTextView = (TextView) commentLayout.findViewById(R.id.textview_comment);
        TextView nameTextView = (TextView) commentLayout.findViewById(R.id.textview_fullname);
        commentLayout.setVisibility(VISIBLE);
        // INVISIBLE keeps the icon's space; bindComments shows the icon again on the top visible
        // slot.
        commentLayout.findViewById(R.id.imageview_comment).setVisibility(INVISIBLE);
        if (index < 2) {
            name = photo.getComments().get(index).getUser().getFullname();
            message = photo.getComments().get(index).getMessage();
            nameTextView.setVisibility(VISIBLE);
            commentLayout.setPadding(0, vMargin, 0, 0);
            commentTextView.setTextColor(getResources().getColor(R.color.dark_grey));
        } else if (photo.getComments().size() > 0) {

            int commentCount = photo.getCommentAndReplyCount();

            message = getContext().getResources().getQuantityString(R.plurals.view_comments, commentCount, commentCount);
            nameTextView.setVisibility(GONE);
            commentLayout.setPadding(0, vMargin, 0, vMargin);
            commentTextView.setTextColor(getResources().getColor(R.color.pxGrey));
        } else {
            message = getContext().getString(R.string.add_comment);
            commentLayout.setPadding(0, vMargin, 0, vMargin);
            nameTextView.setVisibility(GONE);
            commentTextView.setTextColor(getResources().getColor(R.color.dark_grey));
        }

        nameTextView.setText(name);
        commentTextView.setText(message);

        // Click listeners are attached only if a listener exists at bind time. When clicked they
        // read this.photo rather than the photo passed in.
        if (listener != null) {
            nameTextView.setOnClickListener(v -> {
                if (index < 2) {
                    listener.onProfileRequested(this, this.photo.getComments().get(index).getUserId().intValue());
                } else {
                    listener.onCommentsRequested(this, this.photo);
                }
            });

            mCommentsLayout.setOnClickListener(view -> listener.onCommentsRequested(this, this.photo));
        }
    }

    /**
     * PhotoObserver calls this on every slot before bindComments, so slots that are not rebound
     * stay gone.
     */
    static void hideComment(LinearLayout commentLayout) {
        commentLayout.setVisibility(GONE);
    }

    /**
     * Picks slots by comment count. With 0 comments only slot 2 is bound, as an add prompt; with
     * 1, slots 0 and 2; with 2 or more, slots 0, 1 and 2. The comment icon goes on the top visible
     * slot.
     */
    final void bindComments(Photo photo) {
        if (photo.getComments().size() > 0) {
            bindComment(photo, mCommentViews.get(0), 0);
            if (photo.getComments().size() >= 2) {
                bindComment(photo, mCommentViews.get(1), 1);
            }
            bindComment(photo, mCommentViews.get(2), 2);
            mCommentViews.get(0).findViewById(R.id.imageview_comment).setVisibility(VISIBLE);
        } else {
            bindComment(photo, mCommentViews.get(2), 2);
            mCommentViews.get(2).findViewById(R.id.imageview_comment).setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binds photoObserver to the current photo so the content follows that photo while the
        // card is attached.
        EventBus.getInstance().bind(photoObserver).to(this.photo);
        if (isUpload && uploadItem.getState() != FeedUploadItem.UploadState.DONE) {
            EventBus.getInstance().bind(uploadObserver).to(uploadItem.getUpload());
            uploadObserverBound = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getInstance().unbind(photoObserver).from(this.photo);
        if (uploadObserverBound) {
            EventBus.getInstance().unbind(uploadObserver).from(uploadItem.getUpload());
            uploadObserverBound = false;
        }

        RestManager.unsubscribe(this.imageSubscription);
        this.imageSubscription = null;
    }

    private void setupWiggleAnimation() {
        // Loaded once and reused for each double tap. Its end listener hides the heart overlay, so
        // the heart is visible only while the wiggle runs.
        wiggleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wiggle);
        wiggleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

                mLikeHeartOverlay.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.listener != null) {
            // The detector reports a single tap only after it has ruled out a second tap, so a
            // double tap never also opens the card.
            this.listener.onCardTapped(this, photo);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The owner's own photo cannot be liked by double tap; returning false skips the heart
        // animation as well.
        if (photo.getUserId() == User.getCurrentUser().getId()) {
            return false;
        }

        if (!photo.isLiked()) {
            // Goes through the like button's click handler so the same publish, request and
            // tracking run. An already liked photo is not unliked; only the heart plays.
            mLikeButton.performClick();
        }

        mLikeHeartOverlay.setVisibility(View.VISIBLE);
        mLikeHeartOverlay.startAnimation(wiggleAnimation);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }
}
