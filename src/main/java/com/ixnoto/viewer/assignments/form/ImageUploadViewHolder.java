/*
 * Drives one photo slot of an upload list. bindPage, or bind through a section, shows either a
 * chosen photo with remove and retry controls or an empty add slot. observeUpload follows an
 * Upload through the shared ModelStore and updates a progress ring and retry button as its status
 * changes. The bound item and its listener live in fields that the retry and remove handlers read
 * when clicked, so rebinding the row changes what those handlers see. Each observeUpload is meant
 * to be paired with stopObservingUpload, which removes the listener it registered; updateProgress
 * and updateResult set the same views without observing.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.dispatch.DispatchHolder;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.store.ModelListener;
import com.ixnoto.sdk.store.ModelStore;
import com.ixnoto.ui.DoughnutProgressBar;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.pages.UploadPortfolioPage;
import com.ixnoto.viewer.upload.Upload;
import com.ixnoto.viewer.upload.UploadStatus;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.android.schedulers.AndroidSchedulers;

public class ImageUploadViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.remove_photo_button) ImageButton mRemovePhotoButton;

    @Bind(R.id.photo_view) RoundedImageView mPhotoView;

    @Bind(R.id.add_view) View mAddView;

    @Bind(R.id.upload_progress) DoughnutProgressBar mProgressView;

    @Bind(R.id.retry_upload_button) ImageButton mRetryButton;

    /**
     * Item currently shown, or null for the add slot; clearPhoto resets it, and the remove handler
     * compares it with the item it was created for.
     */
    UploadPortfolioPage.PhotoItem page;

    /**
     * Receives retry and removal requests; it is null when the row was bound without a section.
     */
    UploadPortfolioPage.PhotoListener pageListener;

    /**
     * Listener registered by the latest observeUpload; stopObservingUpload removes it and sets
     * this to null.
     */
    private ModelListener<Upload> uploadObserver;

    /**
     * Kept so that bindPage can restore the photo click after a completed upload has cleared it.
     */
    private final View.OnClickListener photoClickListener;

    public ImageUploadViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        photoClickListener = onClickListener;
        mPhotoView.setOnClickListener(onClickListener);

        // The retry button reads page and pageListener at click time, so it reports whatever item
        // is bound then; it hides itself whether or not a listener exists.
        mRetryButton.setOnClickListener(v -> {
            if (pageListener != null) {
                pageListener.onRetryUpload(page);
            }
            mRetryButton.setVisibility(View.GONE);
        });
    }

    public void observeUpload(Upload upload) {
        // The ring appears as soon as observing starts, before any status arrives.
        mProgressView.setVisibility(View.VISIBLE);

        uploadObserver = new ModelListener<Upload>() {
            @Override
            public void onStatusChanged(Upload status) {
                // Only FAILED, UPLOADING and COMPLETED change the views; any other status leaves
                // them as they are.
                switch (status.getStatus()) {
                    case FAILED:
                        mRetryButton.setVisibility(View.VISIBLE);
                        // On failure the listener removes itself from the store and the store
                        // stops observing this upload, while uploadObserver still holds the
                        // listener.
                        ModelStore.getInstance()
                                .removeListener(this)
                                .stopObserving(status);
                        break;

                    case UPLOADING:
                        mProgressView.setProgress(status.getProgress());
                        break;

                    case COMPLETED:
                        // INVISIBLE keeps the ring's space in the layout. The photo stops reacting
                        // to clicks until bindPage sets photoClickListener again.
                        mProgressView.setVisibility(View.INVISIBLE);
                        mRetryButton.setVisibility(View.GONE);
                        mPhotoView.setOnClickListener(null);
                        break;
                }
            }
        };

        // The listener is added before observe is called on the same store.
        ModelStore.getInstance()
                .addListener(uploadObserver)
                .observe(upload);
    }

    public void stopObservingUpload(Upload upload) {
        // Uses the listener from the latest observeUpload; without one, null is passed to
        // removeListener.
        ModelStore.getInstance().removeListener(uploadObserver).stopObserving(upload);
        uploadObserver = null;
    }

    public void bindPage(UploadPortfolioPage.PhotoItem page, UploadPortfolioPage.PhotoListener photoListener) {
        this.pageListener = photoListener;
        this.page = page;
        // Restores the photo click, which a COMPLETED status clears.
        mPhotoView.setOnClickListener(photoClickListener);

        if (page != null) {
            // Remote items are loaded from their uri through DispatchHolder; local items show the
            // thumbnail bitmap the item already holds.
            if (page.remote) {
                DispatchHolder.getInstance().display(page.uri.toString(), mPhotoView);
            } else {
                mPhotoView.setImageBitmap(page.thumbnail);
            }
            mAddView.setVisibility(View.INVISIBLE);
            mRemovePhotoButton.setVisibility(View.VISIBLE);

            // This handler captures page and photoListener from this bind call rather than reading
            // the fields.
            mRemovePhotoButton.setOnClickListener(view -> {
                // A failed item is cleared locally without calling the server.
                if (page.failed) {
                    clearPhoto();
                } else {
                    ApiService.getInstance()
                            .deletePhoto(page.photoId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(r -> {
                                // The row may have been rebound before the delete returns.
                                // Example: A is bound, remove is tapped, and the row is rebound to
                                // B. When the response comes, A is reported through the captured
                                // listener and B stays shown.
                                if (this.page == page) {
                                    clearPhoto();
                                } else if (photoListener != null) {
                                    photoListener.onPhotoRemoved(page);
                                }
                            }, t -> {
                                // On error the photo stays, and a long snackbar anchored to the
                                // photo view reports the failure.
                                Snackbar.make(mPhotoView,
                                        R.string.assignments_failed_to_remove_uploaded_photo,
                                        Snackbar.LENGTH_LONG).show();
                            });
                }
            });

            // Retry is shown only for items already marked failed.
            mRetryButton.setVisibility(page.failed ? View.VISIBLE : View.GONE);
        } else {
            mPhotoView.setImageBitmap(null);
            mAddView.setVisibility(View.VISIBLE);
            mRemovePhotoButton.setVisibility(View.INVISIBLE);
            mRetryButton.setVisibility(View.GONE);
        }

        // Every bind hides the ring entirely; observeUpload or updateProgress show it again.
        mProgressView.setVisibility(View.GONE);
    }

    /** Shows {@code photo} (none: the add slot) of {@code section}, whose retry and removal the row asks for. */
    public void bind(UploadPortfolioPage.PhotoItem photo, UploadPortfolioPage.Section section) {
        bindPage(photo, section == null ? null : new UploadPortfolioPage.PhotoListener() {
            @Override
            public void onRetryUpload(UploadPortfolioPage.PhotoItem photo) {
                section.retryUpload(photo);
            }

            @Override
            public void onPhotoRemoved(UploadPortfolioPage.PhotoItem photo) {
                section.removePhoto(photo);
            }
        });
    }

    /** Shows the upload's progress while it runs. */
    public void updateProgress(Upload upload) {
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setProgress(upload.getProgress());
    }

    /** Shows how the upload ended: a retry button when it failed, no progress once done. */
    public void updateResult(Upload upload) {
        if (upload.getStatus() == UploadStatus.FAILED) {
            mRetryButton.setVisibility(View.VISIBLE);
        } else {
            // Any status other than FAILED is treated as finished here.
            mProgressView.setVisibility(View.INVISIBLE);
            mRetryButton.setVisibility(View.GONE);
        }
    }

    /**
     * The pageListener, when there is one (a row bound without a section has none), receives the
     * page before the field is cleared.
     */
    final void clearPhoto() {
        mPhotoView.setImageBitmap(null);
        mAddView.setVisibility(View.VISIBLE);
        // The retry button and progress ring are left unchanged by clearing.
        mRemovePhotoButton.setVisibility(View.INVISIBLE);
        if (pageListener != null) {
            pageListener.onPhotoRemoved(page);
        }
        page = null;
    }
}
