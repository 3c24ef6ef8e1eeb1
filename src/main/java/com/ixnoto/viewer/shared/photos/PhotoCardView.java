/*
 * Shows one feed photo or in-progress upload as a card. bindFeedItem, bindPhoto or bindUploadItem
 * record what the card holds. onAttachedToWindow subscribes photoListener, and for unfinished
 * uploads uploadListener, to ModelEventBus, and those listeners redraw the card when the model
 * changes. The photo field is shared state: the click handlers, the double tap and the attach and
 * detach code all read it. Clicks go to a PhotoCardViewListener; liking publishes an updated Photo
 * and calls the REST API. Detaching unsubscribes both listeners and disposes a pending bitmap
 * decode.
 */
package com.ixnoto.viewer.shared.photos;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.ImageSize;
import com.ixnoto.core.LikersTextHelper;
import com.ixnoto.core.utils.BitmapUtils;
import com.ixnoto.core.utils.DateFormatter;
import com.ixnoto.core.utils.DimensionUtils;
import com.ixnoto.core.utils.FollowHelper;
import com.ixnoto.network.images.ImageLoader;
import com.ixnoto.network.models.FeedItem;
import com.ixnoto.network.tracking.Tracker;
import com.ixnoto.sdk.bus.ModelEventBus;
import com.ixnoto.sdk.bus.ModelListener;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.DoughnutProgressBar;
import com.ixnoto.ui.SimpleAnimationListener;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feed.items.UploadFeedItem;
import com.ixnoto.viewer.feed.items.UploadFeedItem.Status;
import com.ixnoto.viewer.upload.UploadEvent;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Implements OnDoubleTapListener so the gesture detector built in init can report single and
 * double taps on the photo image back to this card.
 */
public class PhotoCardView extends CardView implements GestureDetector.OnDoubleTapListener {

    static final String TAG = PhotoCardView.class.getName();

    /**
     * Used with ButterKnife.apply to set the same visibility on every view in a list; the index
     * argument is ignored, so each view gets the passed value.
     */
    static final ButterKnife.Setter<View, Integer> VISIBILITY_SETTER = (view, value, index) -> {
        view.setVisibility(value);
    };

    /**
     * Fed every touch on mPhotoImageView by the listener set in init.
     */
    GestureDetectorCompat gestureDetector;

    @Bind(R.id.imageview_photo)
    ImageView mPhotoImageView;

    @Bind(R.id.icon_like_heart)
    ImageView mLikeHeartOverlay;

    @Bind(R.id.imageview_avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.textview_fullname)
    TextView mFullnameTextView;

    @Bind(R.id.textview_date_taken)
    TextView mDateTaken;

    @Bind(R.id.button_like)
    ImageButton mLikeButton;

    @Bind(R.id.textview_likers)
    TextView mLikedByTextView;

    @Bind(R.id.likers_clickable_bar)
    View mLikersBar;

    @Bind(R.id.comments_layout)
    LinearLayout mCommentsLayout;

    @Bind(R.id.textview_title)
    TextView mTitleTextView;

    @Bind(R.id.button_follow)
    ToggleButton mFollowButton;

    @Bind(R.id.textview_uploading_status)
    TextView mUploadStatusTextView;

    @Bind(R.id.upload_progress)
    DoughnutProgressBar mUploadProgressBar;

    @Bind(R.id.textview_upload_action)
    TextView mUploadActionTextView;

    @Bind(R.id.viewswitcher_upload)
    ViewSwitcher mUploadViewSwitcher;

    /**
     * Always three rows in layout order; bindComments reads them by index 0 to 2.
     */
    @Bind(value = {R.id.comment1, R.id.comment2, R.id.comment3})
    List<LinearLayout> mCommentViews;

    /**
     * Toggled as a group: made visible for unfinished uploads and hidden when a photo is bound or
     * an upload is finished with.
     */
    @Bind({R.id.viewswitcher_upload, R.id.uploading_card_overlay, R.id.uploading_image_overlay,
            R.id.textview_upload_action})
    List<View> mUploadViews;

    /**
     * Set only by bindUploadItem; the upload branches in photoListener, uploadListener and the
     * attach and detach code read it only while isUpload is true.
     */
    UploadFeedItem uploadItem;
    PhotoCardViewListener listener;
    Photo photo;
    private FeedItem feedItem;
    /**
     * Last image source loaded into mPhotoImageView, either a remote URL or the local upload path,
     * compared so an unchanged URL is not loaded again.
     */
    String photoImageUrl;
    String avatarUrl;
    /**
     * Selects the upload path in photoListener and guards every uploadItem access on attach and
     * detach; bindPhoto clears it and bindUploadItem sets it.
     */
    boolean isUpload;
    private Animation wiggleAnimation;
    /**
     * Holds the handle of the running upload bitmap decode so onDetachedFromWindow can dispose it;
     * it stays null when no decode has started.
     */
    d.b.b.c_2 subscription = null;

    /**
     * Receives upload progress while attached and the upload is not DONE; each state writes the
     * matching status to uploadItem, so the attach and detach checks see the same status.
     */
    ModelListener<UploadEvent> uploadListener = new ModelListener<UploadEvent>() {
        @Override
        public void onChanged(UploadEvent uploadEvent) {
            switch (uploadEvent.getState()) {
                case COMPLETED: {
                    // Moves to SHARING rather than DONE, so the overlay stays until the user taps
                    // the action text.
                    uploadItem.setStatus(Status.SHARING);
                    mUploadProgressBar.setProgress(100);
                    mUploadStatusTextView.setText(getResources()
                            .getString(R.string.upload_finished));
                    mUploadProgressBar.setInnerDrawable(getResources()
                            .getDrawable(R.drawable.ic_upload_complete));
                    mUploadActionTextView.setText(R.string.done);
                    mUploadActionTextView.setVisibility(View.VISIBLE);
                    // Tapping Done marks the item DONE, hides all upload views and unsubscribes
                    // this listener itself. Because the status is then DONE, onDetachedFromWindow
                    // skips a second unsubscribe.
                    mUploadActionTextView.setOnClickListener((v) -> {
                        uploadItem.setStatus(Status.DONE);
                        ButterKnife.apply(mUploadViews, VISIBILITY_SETTER, View.GONE);
                        ModelEventBus.getInstance().unsubscribe(PhotoCardView.this.uploadListener)
                                .from(uploadItem.getUpload());
                    });
                    // Child 1 is shown only after completion; the failed and uploading states
                    // switch back to child 0, and the checks avoid re-setting a child that is
                    // already displayed.
                    if (PhotoCardView.this.mUploadViewSwitcher.getDisplayedChild() != 1) {
                        PhotoCardView.this.mUploadViewSwitcher.setDisplayedChild(1);
                    }
                    User.getCurrentUser().saveDidFirstUpload();
                    break;
                }
                // Cancel uses the same teardown as Done, so after cancelling a failed upload the
                // overlay is gone and no further events arrive.
                case FAILED: {
                    uploadItem.setStatus(Status.FAILED);
                    mUploadStatusTextView.setText(getResources()
                            .getString(R.string.upload_failed));
                    mUploadProgressBar.setInnerDrawable(getResources()
                            .getDrawable(R.drawable.ic_upload_failed));
                    mUploadActionTextView.setText(R.string.cancel);
                    mUploadActionTextView.setVisibility(View.VISIBLE);
                    mUploadActionTextView.setOnClickListener((v) -> {
                        uploadItem.setStatus(Status.DONE);
                        ButterKnife.apply(mUploadViews, VISIBILITY_SETTER, View.GONE);
                        ModelEventBus.getInstance().unsubscribe(PhotoCardView.this.uploadListener)
                                .from(uploadItem.getUpload());
                    });
                    if (PhotoCardView.this.mUploadViewSwitcher.getDisplayedChild() != 0) {
                        PhotoCardView.this.mUploadViewSwitcher.setDisplayedChild(0);
                    }
                    break;
                }
                // Clears any earlier Done or Cancel click handler and hides the action text, so a
                // retried upload cannot be dismissed mid-way.
                case UPLOADING: {
                    uploadItem.setStatus(Status.UPLOADING);
                    mUploadProgressBar.setProgress(uploadEvent.getProgress());
                    mUploadStatusTextView.setText(getResources().getString(R.string.uploading));
                    mUploadProgressBar.setInnerDrawable(null);
                    mUploadActionTextView.setOnClickListener(null);
                    mUploadActionTextView.setVisibility(View.GONE);
                    if (PhotoCardView.this.mUploadViewSwitcher.getDisplayedChild() != 0) {
                        PhotoCardView.this.mUploadViewSwitcher.setDisplayedChild(0);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Redraws the card from a Photo pushed by ModelEventBus. It fills the name, likers and
     * comments, sizes the image to the card width, loads the images, sets the like button state,
     * stores the photo and copies it into feedItem.
     */
    private ModelListener<Photo> photoListener = new ModelListener<Photo>() {
        @Override
        public void onChanged(Photo photo) {
            int cardViewWidth;
            mFullnameTextView.setText(photo.getUserFullname());
            // The likers text calls back with a user id, which is forwarded as a profile click;
            // the listener is read at click time, so one set later still receives it.
            LikersTextHelper.bind(photo, (helper, userId) -> {
                if (listener != null) {
                    listener.onProfileClick(PhotoCardView.this, userId);
                }
            }, mLikedByTextView);
            mLikersBar.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onLikersClick(PhotoCardView.this, photo.getId());
                }
            });
            // All three rows are hidden first because bindComments re-shows only the rows the
            // comment count needs; without this a recycled card would keep stale rows.
            for (LinearLayout cv : mCommentViews) {
                hideComment(cv);
            }
            bindComments(photo);
            // The card is never wider than 600dp
            int maxCardWidth = (int) DimensionUtils.dpToPx(600.0F, getContext());
            // Example: at a density factor of 3, 600dp becomes 1800px; a 1080px-wide display gives
            // a card width of 1080, and a 2560px display gives 1800.
            int displayWidth = getContext().getResources()
                    .getDisplayMetrics().widthPixels;
            if (displayWidth >= maxCardWidth) {
                cardViewWidth = maxCardWidth;
            } else {
                cardViewWidth = displayWidth;
            }
            mPhotoImageView.getLayoutParams().width = cardViewWidth;
            String newImageUrl;
            if (isUpload) {
                // A first height from the photo's own dimensions; it stays in place if reading the
                // local file's size throws below.
                mPhotoImageView.getLayoutParams().height = (int) (photo.getHeight() * ((float) cardViewWidth / (float) photo.getWidth()));
                // Uploads show the local file, decoded at the card's size
                Uri bitmapUri = uploadItem.getUpload().getUri();
                newImageUrl = bitmapUri.getPath();
                ContentResolver contentResolver = getContext().getApplicationContext()
                        .getContentResolver();
                try {
                    // Reads the real size of the local file; its aspect ratio then replaces the
                    // height set from the photo model, so the card matches the file being shown.
                    ImageSize imageSize = BitmapUtils.getImageSize(bitmapUri, contentResolver);
                    float aspectRatio = (float) imageSize.getWidth() / (float) imageSize.getHeight();
                    ImageSize scaledSize = new ImageSize(cardViewWidth,
                            (int) (cardViewWidth / aspectRatio));
                    // Example: a 4000x3000 file has ratio 1.333, so a 1080px card gets a height of
                    // 810px, and the decode is asked for 1080x810.
                    mPhotoImageView.getLayoutParams().height = (int) (cardViewWidth / aspectRatio);
                    // The image is cleared first so a recycled card does not show the previous
                    // photo while the decode runs in the background. A failed decode is logged
                    // and the image stays blank.
                    mPhotoImageView.setImageBitmap(null);
                    // The decode result is set on the image view only when it succeeds; storing
                    // the handle lets a detach cancel the decode so a finished decode cannot reach
                    // a detached card.
                    subscription = BitmapUtils.decodeBitmap(bitmapUri, scaledSize, contentResolver)
                            .subscribeOn(d.b.k.a_2.b())
                            .observeOn(d.b.a.b.a_2.a())
                            .subscribe((bitmap) -> mPhotoImageView.setImageBitmap(bitmap),
                                    (error) -> Log.w(TAG, "Failed to decode uploaded bitmap", error));
                } catch (FileNotFoundException fnf) {
                    Log.w(TAG, "File not found trying to decode uploaded bitmap", fnf);
                }
            } else {
                // Height is card width divided by photo width, times photo height: a 2000x1500
                // photo in a 1080px card gives 1080 / 2000 * 1500 = 810px.
                ViewGroup.LayoutParams photoParams = mPhotoImageView.getLayoutParams();
                float ratio = photo.getHeight();
                photoParams.height = (int) ((float) cardViewWidth / photo.getWidth() * ratio);
                newImageUrl = photo.getImageUrlForSize(23);
                // Skips a reload when the card is rebound with the same URL; a recycled card that
                // last showed an upload path always differs and reloads.
                if (!newImageUrl.equals(photoImageUrl)) {
                    ImageLoader.getInstance()
                            .load(newImageUrl, mPhotoImageView);
                }
            }
            photoImageUrl = newImageUrl;
            String newAvatarUrl = photo.getUserAvatarUrl();
            // Same caching as the photo image: the avatar loads only when its URL changes, and
            // avatarUrl records the last one.
            if (!newAvatarUrl.equals(avatarUrl)) {
                ImageLoader.getInstance()
                        .load(newAvatarUrl, mAvatarImageView);
            }
            avatarUrl = newAvatarUrl;

            // Users cannot like their own photo, so the button is disabled for them; selected
            // mirrors the liked state.
            mLikeButton.setEnabled(!User.isCurrentUser(photo.getUserId()));
            mLikeButton.setSelected(photo.isLiked());
            // Storing the received photo here makes the click handlers, the double tap and detach
            // use the newest model; updateFeedItemData then keeps feedItem's data in step.
            PhotoCardView.this.photo = photo;
            updateFeedItemData(PhotoCardView.this.photo);
        }
    };

    public PhotoCardView(Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * Does nothing for uploads, because bindUploadItem sets feedItem to null.
     */
    final void updateFeedItemData(Photo photo) {
        if (feedItem != null) {
            feedItem.setData(photo);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the card layout into this CardView, attaching it, so the lookups in
        // ButterKnife.bind below can find the children.
        inflater.inflate(R.layout.photo_card_view, this, true);

        // Must follow inflation: the generated binder fails on any required id that is not yet in
        // the hierarchy.
        ButterKnife.bind(this);

        setPreventCornerOverlap(true);
        setRadius(0);

        gestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claim the down event so the rest of the gesture is delivered.
                        return true;
                    }
                });
        gestureDetector.setOnDoubleTapListener(this);
        // Touches on the photo image go only to the gesture detector, so taps there are handled as
        // single or double taps rather than as a normal click.
        mPhotoImageView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        mFollowButton.setVisibility(View.GONE);

        initWiggleAnimation();
    }

    /**
     * When the item is neither a photo nor an ongoing upload, only feedItem is stored and the
     * views keep whatever they showed before.
     */
    public void bindFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
        if (feedItem.isPhoto()) {
            bindPhoto((Photo) feedItem.getData());
        } else if (feedItem.isOngoingUpload()) {
            bindUploadItem(feedItem.getActiveUpload());
        }
    }

    /**
     * Reads feedItem, so feedItem must be set first, as bindFeedItem does.
     */
    public void bindPhoto(Photo photo) {
        this.photo = photo;
        if (feedItem.isRecommendedType()) {
            mDateTaken.setText(getResources().getString(R.string.discover_subtitle_just_for_you));
            User user = (User) ModelEventBus.getInstance().get(Integer.valueOf(
                    this.photo.getUserId()), User.class);
            // The old listener is removed before setChecked, so setting the state from the cached
            // User does not call toggleFollow as if the user had tapped.
            mFollowButton.setOnCheckedChangeListener(null);
            if (user != null) {
                mFollowButton.setChecked(user.isFollowing());
            } else {
                mFollowButton.setChecked(false);
            }
            // The listener reads this.photo when the button changes, so it follows the card's
            // current photo rather than the one bound here.
            mFollowButton.setOnCheckedChangeListener((button, isChecked) -> FollowHelper.toggleFollow(
                    this.photo.getUser(), mFollowButton, this, FollowHelper.FeedbackStyle.SNACKBAR));
            mFollowButton.setVisibility(View.VISIBLE);
            mFullnameTextView.setTextColor(android.support.v4.a.b_2.c(getContext(),
                    R.color.pxGreen));
            Tracker.trackRecommendationShown();
        } else if (feedItem.isUploadType()) {
            mDateTaken.setText(DateFormatter.formatDate(feedItem.getDate()));
            mFullnameTextView.setTextColor(android.support.v4.a.b_2.c(getContext(),
                    R.color.pxBlue));
            mFollowButton.setVisibility(View.GONE);
        }
        mTitleTextView.setText(photo.getName());
        // Marks the card as non-upload, so photoListener takes the remote image path and attach
        // and detach skip the upload listener.
        isUpload = false;
        ButterKnife.apply(mUploadViews, VISIBILITY_SETTER, View.GONE);
    }

    public void bindUploadItem(UploadFeedItem item) {
        // Clearing feedItem makes updateFeedItemData a no-op for upload cards, so upload photo
        // changes are not copied into a stale feed item.
        this.feedItem = null;
        this.photo = item.getUpload().getPhoto();
        mDateTaken.setText(DateFormatter.formatDate(photo.getCreatedAt()));
        mFullnameTextView.setTextColor(getResources().getColor(R.color.pxBlue));
        mTitleTextView.setText(photo.getName());
        isUpload = true;
        uploadItem = item;
        // A DONE upload keeps whatever overlay visibility the card already had; only unfinished
        // uploads force the overlay on.
        if (uploadItem.getStatus() != Status.DONE) {
            ButterKnife.apply(mUploadViews, VISIBILITY_SETTER, View.VISIBLE);
        }
    }

    public String getPhotoImageUrl() {
        return photoImageUrl;
    }

    @OnClick(R.id.button_like)
    public void onLikeButtonClick(View button) {
        // Optimistic toggle: a photo with 10 likes, not liked, becomes liked with 11; clicking
        // again gives unliked with 10.
        boolean like = !photo.isLiked();
        Photo updatedPhoto = photo.withLiked(like).withLikesCount(
                photo.getLikesCount() + (like ? 1 : -1));
        // Publishing through ModelEventBus shares the new like state with every subscriber to this
        // photo before the network call returns.
        ModelEventBus.getInstance().update(updatedPhoto);
        if (like) {
            // Both result and error handlers are empty, so the locally published state stands
            // whatever the server returns.
            RestManager.getInstance().likePhoto(photo.getId())
                    .subscribeOn(d.b.k.a_2.b())
                    .subscribe((result) -> {}, (error) -> {});
            Tracker.trackPhotoLiked(feedItem.isRecommendedType());
        } else {
            RestManager.getInstance().unlikePhoto(photo.getId())
                    .subscribeOn(d.b.k.a_2.b())
                    .subscribe((result) -> {}, (error) -> {});
        }
    }

    @OnClick(R.id.profile_clickable_view)
    public void onProfileBarClick(View button) {
        if (listener != null) {
            listener.onProfileClick(this, photo.getUserId());
        }
    }

    @OnClick(R.id.button_details)
    public void onDetailsButtonClick(View button) {
        if (listener != null) {
            listener.onDetailsClick(this, photo.getId());
        }
    }

    @OnClick(R.id.button_add_to_gallery)
    public void onAddToGallery(View button) {
        if (listener != null) {
            listener.onAddToGalleryClick(this, photo.getId());
        }
    }

    /**
     * This button and the share_other text both call onShareClick.
     */
    @OnClick(R.id.button_share)
    public void onShareButtonClick(View button) {
        if (listener != null) {
            listener.onShareClick(this, photo);
        }
    }

    @OnClick(R.id.textview_share_facebook)
    public void onShareFacebookClick(View view) {
        if(listener != null) {
            listener.onShareFacebookClick2(this, photo);
        }
    }

    @OnClick(R.id.textview_share_twitter)
    public void onShareTwitterClick(View view) {
        if (listener != null) {
            listener.onShareTwitterClick2(this, photo);
        }
    }

    @OnClick(R.id.textview_share_other)
    public void onShareOtherClick(View button) {
        if (listener != null) {
            listener.onShareClick(this, photo);
        }
    }

    @OnClick(R.id.button_similar)
    public void onSimilarButtonClick(View button) {
        if (listener != null) {
            listener.onSimilarClick(this, photo);
        }
    }

    public void setPhotoCardViewListener(PhotoCardViewListener listener) {
        this.listener = listener;
    }

    /**
     * Position 0 or 1 shows that comment with its author; position 2 is a footer that reads "view
     * comments" with a total count when any exist, or "add comment" otherwise.
     */
    private void bindComment(Photo photo, LinearLayout commentView, int position) {
        String fullname = "";
        String comment = "";
        int paddingPx = (int) DimensionUtils.dpToPx(8.0F, getContext());

        TextView commentTextView = (TextView) commentView.findViewById(R.id.textview_comment);
        TextView fullnameTextView = (TextView) commentView.findViewById(R.id.textview_fullname);

        commentView.setVisibility(View.VISIBLE);
        // The comment icon starts hidden on every row; bindComments then shows it on one row only.
        commentView.findViewById(R.id.imageview_comment).setVisibility(View.INVISIBLE);
        // Rows 0 and 1 are bound only when that many comments exist, so get(position) here stays
        // in range when called through bindComments.
        if (position < 2) {
            fullname = photo.getComments().get(position).getUser().getFullname();
            comment = photo.getComments().get(position).getMessage();
            fullnameTextView.setVisibility(View.VISIBLE);
            commentView.setPadding(0, paddingPx, 0, 0);
            commentTextView.setTextColor(getResources().getColor(R.color.pxMediumGrey));
        } else {
            if (photo.getComments().size() > 0) {
                // The count includes replies, so it can exceed getComments().size(): for example 2
                // comments with 3 replies shows a count of 5.
                int totalCommentCount = photo.getCommentAndReplyCount();
                comment = getContext().getResources().getQuantityString(
                        R.plurals.view_comments, totalCommentCount, totalCommentCount);
                fullnameTextView.setVisibility(View.GONE);
                commentView.setPadding(0, paddingPx, 0, paddingPx);
                commentTextView.setTextColor(getResources().getColor(R.color.pxGrey));
            } else {
                comment = getContext().getString(R.string.add_comment);
                commentView.setPadding(0, paddingPx, 0, paddingPx);
                fullnameTextView.setVisibility(View.GONE);
                commentTextView.setTextColor(getResources().getColor(R.color.pxMediumGrey));
            }
        }

        fullnameTextView.setText(fullname);
        commentTextView.setText(comment);

        // Click handlers are attached only if a listener is already set when the comment is bound;
        // a listener set later takes effect on the next rebind.
        if (listener != null) {
            fullnameTextView.setOnClickListener((v) -> {
                if (position < 2) {
                    // Reads this.photo at click time, so the author looked up is from the card's
                    // current photo, not the one passed to this method.
                    listener.onProfileClick(this,
                            this.photo.getComments().get(position).getUserId());
                } else {
                    listener.onCommentsClick(this, this.photo);
                }
            });

            mCommentsLayout.setOnClickListener((v) -> listener.onCommentsClick(this, this.photo));
        }
    }

    static void hideComment(LinearLayout commentView) {
        commentView.setVisibility(View.GONE);
    }

    /**
     * Cases by comment count: 0 binds only row 2 as "add comment" with its icon; 1 binds rows 0
     * and 2; 2 or more binds rows 0, 1 and 2, with the icon on row 0. The rows left out stay
     * hidden by photoListener.
     */
    final void bindComments(Photo photo) {
        if (photo.getComments().size() > 0) {
            bindComment(photo, mCommentViews.get(0), 0);

            if (photo.getComments().size() >= 2) {
                bindComment(photo, mCommentViews.get(1), 1);
            }

            bindComment(photo, mCommentViews.get(2), 2);

            mCommentViews.get(0).findViewById(R.id.imageview_comment)
                    .setVisibility(View.VISIBLE);
        } else {
            bindComment(photo, mCommentViews.get(2), 2);
            mCommentViews.get(2).findViewById(R.id.imageview_comment)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ModelEventBus.getInstance().subscribe(photoListener).to(photo);
        // The upload listener is subscribed only while the upload is unfinished; after Done or
        // Cancel it has already unsubscribed itself.
        if (isUpload && uploadItem.getStatus() != Status.DONE) {
            ModelEventBus.getInstance().subscribe(uploadListener).to(uploadItem.getUpload());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ModelEventBus.getInstance().unsubscribe(photoListener).from(photo);
        // Mirrors the attach condition so each subscribe is matched by one unsubscribe.
        if (isUpload && uploadItem.getStatus() != Status.DONE) {
            ModelEventBus.getInstance().unsubscribe(uploadListener).from(uploadItem.getUpload());
        }
        // Stops a pending decode so its result is not delivered to this card after it leaves the
        // window; the field is then reset for the next bind.
        RestManager.dispose(subscription);
        subscription = null;
    }

    /**
     * Callbacks for user actions on the card; each passes the card itself so one listener can
     * serve many cards.
     */
    public interface PhotoCardViewListener {
        void onProfileClick(PhotoCardView cardView, int userId);

        void onLikersClick(PhotoCardView cardView, int photoId);

        void onCommentsClick(PhotoCardView cardView, Photo photo);

        void onShareFacebookClick2(PhotoCardView cardView, Photo photo);

        void onShareTwitterClick2(PhotoCardView cardView, Photo photo);

        void onShareClick(PhotoCardView cardView, Photo photo);

        void onSimilarClick(PhotoCardView cardView, Photo photo);

        void onAddToGalleryClick(PhotoCardView cardView, int photoId);

        void onDetailsClick(PhotoCardView cardView, int photoId);

        void onPhotoTapped(PhotoCardView cardView, Photo photo);
    }

    /**
     * Loaded once per card and reused for every double tap; when it ends, the heart overlay is
     * hidden again.
     */
    private void initWiggleAnimation() {
        wiggleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wiggle);
        wiggleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mLikeHeartOverlay.setVisibility(GONE);
            }
        });
    }

    /**
     * Only confirmed single taps reach here, so the first tap of a double tap does not also report
     * a photo tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (listener != null) {
            listener.onPhotoTapped(this, photo);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning false for the owner's own photo skips both the like and the heart animation.
        if (photo.getUserId() == User.getCurrentUser().getId()) {
            return false;
        }

        // performClick goes through the bound click listener to onLikeButtonClick, so a double tap
        // only ever likes; an already liked photo just replays the heart.
        if (!photo.isLiked()) {
            mLikeButton.performClick();
        }
        mLikeHeartOverlay.setVisibility(VISIBLE);
        mLikeHeartOverlay.startAnimation(wiggleAnimation);

        return true;
    }

    /**
     * Returns false so the touch events inside a double tap get no extra handling here.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
