/*
 * Connects UploadManager events to UploadFormActivity, writing directly into its fields. When an
 * upload starts, it builds or reuses the bottom-sheet dialog, looks up its progress, status and
 * button views, and adds the activity's observer and the task to the DataBus so progress reaches
 * the form. When it finishes, it removes them and logs analytics.
 */
package com.ixnoto.viewer.upload;

import android.view.View;

import com.ixnoto.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import lib.common.data.bus.DataBus;

class UploadStateListener implements UploadManager.Listener {

    private final UploadFormActivity owner;

    UploadStateListener(UploadFormActivity owner) {
        this.owner = owner;
    }

    /**
     * The views must be looked up after setContentView, and they have to be assigned before the
     * observer is added, because the observer updates them.
     */
    @Override
    public void onUploadStarted(UploadTask upload) {
        if (owner.uploadDialog == null) {
            owner.uploadDialog =
                    new BottomSheetDialog(owner);
        }
        owner.uploadDialog.setContentView(R.layout.upload_bottom_sheet_dialog);
        owner.uploadDialog.setCancelable(false);
        owner.uploadDialog.show();

        owner.progressBar = owner.uploadDialog.findViewById(R.id.progress_bar);
        owner.statusText = owner.uploadDialog.findViewById(R.id.status_text);
        owner.cancelButton = owner.uploadDialog.findViewById(R.id.cancel_button);

        owner.currentUpload = upload;
        DataBus.getInstance()
                .addObserver(owner.uploadObserver)
                .add(upload);

        owner.statusText.setText(owner.getResources().getString(R.string.uploading));
        owner.cancelButton.setVisibility(View.INVISIBLE);
        // The button is hidden and does nothing until uploadObserver assigns Done or Retry.
        owner.cancelButton.setOnClickListener(view -> { });
    }

    /**
     * Runs for both outcomes; the success flag is not used here.
     */
    @Override
    public void onUploadFinished(UploadTask upload, boolean success) {
        DataBus.getInstance()
                .removeObserver(owner.uploadObserver)
                .remove(upload);

        owner.logUploadAnalytics();
    }

    @Override
    public void onUploadsChanged(List<UploadTask> uploads) {
    }
}
