/*
 * Turns upload progress events into the card's upload overlay and the FeedUploadItem state.
 * UPLOADING shows the progress ring. COMPLETED moves the item to SHARING and shows a done action
 * with the share bar. FAILED shows a failure icon with a cancel action. Either action sets the
 * item to DONE, hides the overlay and unbinds this observer. Because bindUploadItem and
 * onAttachedToWindow check for DONE, the overlay is not shown and the observer is not bound again
 * for that item.
 */
package com.ixnoto.viewer.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.sdk.bus.EventBus;
import com.ixnoto.sdk.bus.ModelObserver;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feed.upload.FeedUploadItem;
import com.ixnoto.viewer.upload.UploadProgress;

class UploadObserver extends ModelObserver<UploadProgress> {

    final PhotoCardView cardView;

    UploadObserver(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onUpdate(UploadProgress progress) {
        // A status not listed here leaves the card unchanged.
        switch (progress.getStatus()) {
            case UPLOADING:
                cardView.uploadItem.setState(FeedUploadItem.UploadState.UPLOADING);
                cardView.mUploadProgressBar.setProgress(progress.getProgress());

                cardView.mUploadStatusTextView.setText(
                        cardView.getResources().getString(R.string.uploading));

                cardView.mUploadProgressBar.setInnerDrawable(null);

                cardView.mUploadActionTextView.setOnClickListener(null);
                // Hides the action text that showing the overlay group made visible, and removes
                // any earlier done or cancel handler.
                cardView.mUploadActionTextView.setVisibility(View.GONE);

                //Show the upload progress bar
                if (cardView.mUploadViewSwitcher.getDisplayedChild() != 0) {
                    cardView.mUploadViewSwitcher.setDisplayedChild(0);
                }
                break;
            case COMPLETED:
                cardView.uploadItem.setState(FeedUploadItem.UploadState.SHARING);
                // The ring is set to 100 directly; the completed event's own progress value is not
                // read.
                cardView.mUploadProgressBar.setProgress(100);

                cardView.mUploadStatusTextView.setText(
                        cardView.getResources().getString(R.string.upload_finished));

                cardView.mUploadProgressBar.setInnerDrawable(
                        cardView.getResources().getDrawable(R.drawable.ic_upload_complete));

                cardView.mUploadActionTextView.setText(R.string.done);
                cardView.mUploadActionTextView.setVisibility(View.VISIBLE);
                // Marking the item DONE makes later binds and attaches skip the overlay and the
                // observer.
                cardView.mUploadActionTextView.setOnClickListener(view -> {
                    // Dismiss the upload overlay
                    cardView.uploadItem.setState(FeedUploadItem.UploadState.DONE);
                    butterknife.ViewCollections.set(cardView.mUploadViews, PhotoCardView.VISIBILITY_SETTER, View.GONE);
                    EventBus.getInstance().unbind(cardView.uploadObserver).from(cardView.uploadItem.getUpload());
                });

                //Show the share bar
                if (cardView.mUploadViewSwitcher.getDisplayedChild() != 1) {
                    cardView.mUploadViewSwitcher.setDisplayedChild(1);
                }

                // Runs on every COMPLETED event, not only the first.
                User.getCurrentUser().saveDidFirstUpload();
                break;
            case FAILED:
                // A failed upload keeps the progress value from its last UPLOADING event; only the
                // icon, text and action change.
                cardView.uploadItem.setState(FeedUploadItem.UploadState.FAILED);

                cardView.mUploadStatusTextView.setText(
                        cardView.getResources().getString(R.string.upload_failed));

                cardView.mUploadProgressBar.setInnerDrawable(
                        cardView.getResources().getDrawable(R.drawable.ic_upload_failed));

                cardView.mUploadActionTextView.setText(R.string.cancel);
                cardView.mUploadActionTextView.setVisibility(View.VISIBLE);
                // Cancel dismisses the overlay the same way done does: the failed upload is marked
                // DONE, and no retry is started here.
                cardView.mUploadActionTextView.setOnClickListener(view -> {
                    // Dismiss the upload overlay
                    cardView.uploadItem.setState(FeedUploadItem.UploadState.DONE);
                    butterknife.ViewCollections.set(cardView.mUploadViews, PhotoCardView.VISIBILITY_SETTER, View.GONE);
                    EventBus.getInstance().unbind(cardView.uploadObserver).from(cardView.uploadItem.getUpload());
                });

                //Show the upload progress bar
                if (cardView.mUploadViewSwitcher.getDisplayedChild() != 0) {
                    cardView.mUploadViewSwitcher.setDisplayedChild(0);
                }
                break;
        }
    }
}
