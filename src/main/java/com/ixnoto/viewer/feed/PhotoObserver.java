/*
 * Applies a Photo update from the EventBus to its PhotoCardView by writing the card's views and
 * fields directly. It refreshes the owner name, likers line and comment slots, sizes the image to
 * the screen width and loads the image, either from the upload's local file or from a remote URL.
 * It then loads the avatar and sets the like button. Last, it stores the photo on the card and in
 * the card's feed item. The card binds this observer on attach and unbinds it on detach.
 */
package com.ixnoto.viewer.feed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import app.core.ImageSize;
import com.ixnoto.core.LikersTextHelper;
import com.ixnoto.core.utils.BitmapUtils;
import app.util.DensityUtils;
import lib.common.util.image.ImageLoader;
import com.ixnoto.sdk.bus.ModelObserver;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;

import java.io.FileNotFoundException;

class PhotoObserver extends ModelObserver<Photo> {

    final PhotoCardView cardView;

    PhotoObserver(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onUpdate(Photo photo) {
        cardView.mFullnameTextView.setText(photo.getUserFullname());
        LikersTextHelper.bind(
                photo,
                (helper, userId) -> {
                    if (cardView.listener != null) {
                        cardView.listener.onProfileRequested(cardView, userId);
                    }
                },
                cardView.mLikedByTextView);
        // Captures this update's photo, so the likers list opens for the id seen at this update.
        cardView.mLikersBar.setOnClickListener(v -> {
            if (cardView.listener != null) {
                cardView.listener.onLikersRequested(cardView, photo.getId().intValue());
            }
        });

        // All three slots are hidden first, because bindComments rebinds only the ones the current
        // comment count needs.
        for (LinearLayout commentLayout : cardView.mCommentViews) {
            PhotoCardView.hideComment(commentLayout);
        }

        cardView.bindComments(photo);

        // The width is the screen width capped at 600dp. At density 3 the cap is 1800 px, so a
        // 1080 px screen keeps 1080; a 2048 px screen at density 2 is cut to 1200.
        int newWidth = cardView.getContext().getResources().getDisplayMetrics().widthPixels;
        float maxWidth = DensityUtils.dpToPx(600f, cardView.getContext());
        if (newWidth >= maxWidth) {
            newWidth = (int) maxWidth;
        }
        cardView.mPhotoImageView.getLayoutParams().width = newWidth;

        String newUrl;
        if (cardView.isUpload) {
            // Provisional height from the photo's dimensions; it is kept if the local file cannot
            // be read below.
            cardView.mPhotoImageView.getLayoutParams().height =
                    (int) (photo.getHeight() * ((float) newWidth / photo.getWidth()));

            Uri uploadUri = cardView.uploadItem.getUpload().getUri();
            // The local path is later stored as imageUrl, so getPhotoImageUrl returns a file path
            // for uploads.
            newUrl = uploadUri.getPath();

            final ContentResolver contentResolver = cardView.getContext().getApplicationContext().getContentResolver();
            try {
                ImageSize originalSize = BitmapUtils.getImageSize(uploadUri,
                        contentResolver);
                // The file's own dimensions replace the provisional height. A 3000x4000 file at
                // width 1080 has a ratio of 0.75 and a target height of 1080 / 0.75 = 1440.
                float aspectRatio = (float) originalSize.getWidth()
                        / (float) originalSize.getHeight();
                int targetHeight = (int) (newWidth / aspectRatio);
                ImageSize targetSize = new ImageSize(newWidth, targetHeight);

                cardView.mPhotoImageView.getLayoutParams().height = targetHeight;
                // Clears the old bitmap so nothing stale shows while decoding runs on the io
                // scheduler; the decoded bitmap is set on the main thread.
                cardView.mPhotoImageView.setImageBitmap(null);
                // Stored on the card so onDetachedFromWindow can pass it to
                // RestManager.unsubscribe.
                cardView.imageSubscription =
                        BitmapUtils.decodeBitmap(
                                uploadUri,
                                targetSize,
                                contentResolver)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> {
                                    cardView.mPhotoImageView.setImageBitmap(bitmap);
                                });
            } catch (FileNotFoundException e) {
                // A missing file is only logged; the provisional height stays and no new bitmap is
                // set.
                Log.w(PhotoCardView.TAG, "File not found trying to decode uploaded bitmap", e);
            }
        } else {
            // Keeps the photo's aspect ratio; for example, a 4000x3000 photo at width 1080 gets
            // height 3000 * (1080 / 4000) = 810.
            cardView.mPhotoImageView.getLayoutParams().height =
                    (int) (photo.getHeight() * ((float) newWidth / photo.getWidth()));
            newUrl = photo.getImageUrlForSize(23);
            // Loads only when the URL differs from the last one loaded, so repeated updates of the
            // same photo skip the loader.
            if (!newUrl.equals(cardView.imageUrl)) {
                ImageLoader.getInstance().load(newUrl, cardView.mPhotoImageView);
            }
        }

        cardView.imageUrl = newUrl;

        String newAvatarUrl = photo.getUserAvatarUrl();
        if (!newAvatarUrl.equals(cardView.avatarUrl)) {
            ImageLoader.getInstance().load(newAvatarUrl, cardView.mAvatarImageView);
        }

        cardView.avatarUrl = newAvatarUrl;

        // Owners cannot like their own photo. The selected state mirrors the liked flag that the
        // like button's handler flips.
        cardView.mLikeButton.setEnabled(!User.isCurrentUser(photo.getUserId()));
        cardView.mLikeButton.setSelected(photo.isLiked());

        // The update is stored only after every view reflects it, then copied into the feed item
        // through setItemPhoto.
        cardView.photo = photo;
        cardView.setItemPhoto(cardView.photo);
    }
}
