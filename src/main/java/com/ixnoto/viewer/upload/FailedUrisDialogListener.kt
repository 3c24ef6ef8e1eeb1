/*
 * Handles the buttons of the dialogs shown for uris that failed to upload, and the constructor
 * argument order picks the mode: (activity, uris) gives type 0, and (uris, activity) gives type 1.
 * Type 0 shows a retry prompt that cannot be cancelled, and its positive button is a new type 1
 * listener with the same uris. Type 1 drops the failed uris from the view model's parallel lists
 * and maps and trims the progress. It then marks the upload completed and refreshes the pager,
 * toolbar and button. If every uri failed, the activity finishes instead.
 */
package com.ixnoto.viewer.upload

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ixnoto.viewer.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.gallery.detail.DialogClickListener

/**
 * The type is only set through the two public constructors, so callers choose the mode by argument
 * order alone.
 */
class FailedUrisDialogListener private constructor(
    private val type: Int,
    private val activity: UploadFormActivityV2,
    private val failedUris: List<Uri>
) : DialogInterface.OnClickListener {

    constructor(
        activity: UploadFormActivityV2,
        failedUris: ArrayList<Uri>
    ) : this(0, activity, failedUris)

    constructor(
        failedUris: ArrayList<Uri>,
        activity: UploadFormActivityV2
    ) : this(1, activity, failedUris)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type) {
            0 -> {
                activity.apply {
                    // The failed count is the quantity that picks the plural form, and that text
                    // is then formatted into the title string.
                    val pieces = failedUris.size
                    val title = this.getString(
                        R.string.failed_upload_dialog_image_failed_retry,
                        resources.getQuantityString(R.plurals.dialog_failed_picture_count, pieces))
                    // The dialog is kept in the activity's alertDialog field.
                    alertDialog = MaterialAlertDialogBuilder(this, 0)
                        .setCancelable(false)
                        .setTitle(title)
                        .setPositiveButton(
                            R.string.retry,
                            FailedUrisDialogListener(failedUris as ArrayList<Uri>, this)
                        )
                        .setNegativeButton(
                            R.string.no,
                            DialogClickListener(13)
                        ).show()
                }
            }

            else -> {
                activity.apply {
                    // When every uri failed the form is closed instead of dropping the failed ones
                    if (uriList == null || failedUris.size != uriList?.size) {
                        for (uri in failedUris) {
                            val uploadUris = viewModel.uploadUris
                            val index = if (uploadUris != null) {
                                // The pathToImageUri entry is removed by path, and its first
                                // element is then located in uploadUris.
                                val pair = viewModel.pathToImageUri.remove(uri.path)
                                uploadUris.indexOf(pair?.first)
                            } else {
                                -1
                            }
                            if (index != -1) {
                                // uploadUris and uploadResults lose the same index so they stay
                                // aligned. The index is computed before either removal.
                                uploadUris?.removeAt(index)
                                viewModel.uploadResults?.removeAt(index)
                                viewModel.uploadInfoByPath.remove(uri.path)
                                viewModel.aiDataState.value?.data?.remove(uri.path)
                            }
                            // Only the first progress item with a matching path is removed for
                            // each uri, because of the break.
                            val iterator = viewModel.uploadProgress?.items?.iterator()
                            while (iterator != null && iterator.hasNext()) {
                                val item = iterator.next()
                                if (item.imageUri.path == uri.path) {
                                    iterator.remove()
                                    break
                                }
                            }
                        }
                        // The limit is set to the items that remain, so it matches the smaller
                        // batch.
                        viewModel.uploadProgress?.let { progress ->
                            progress.limit = progress.items.size
                        }
                        viewModel.uploadProgress?.uploadState = UploadStatus.COMPLETED
                        // The first remaining upload uri becomes the current one.
                        viewModel.currentUri = viewModel.uploadUris?.get(0)
                        viewModel.notifyUploadsChanged()

                        val adapter = uploadPhotosPagerAdapter
                        // The pages of the photos that did not finish are dropped.
                        adapter.items.removeAll { it.status != UploadStatus.COMPLETED }
                        adapter.notifyDataSetChanged()

                        binding.apply {
                            toolbar.title = activity.getToolbarTitle()
                            activity.updateCaptions()
                            // One uri uses the single label, and otherwise the count is formatted
                            // in, with 0 when uriList is null.
                            primaryButton.text = if (activity.uriList?.size == 1) {
                                activity.getString(R.string.upload_single_d)
                            } else {
                                activity.getString(R.string.upload_multiple_d, activity.uriList?.size ?: 0)
                            }
                            primaryButton.isEnabled = true
                        }
                    } else {
                        // Unlike the other failure listener, this sets the clear flag to true.
                        setResult(
                            Activity.RESULT_CANCELED,
                            Intent().apply { putExtra("UploadFormActivityV2.KEY_CLEAR_FLAG", true) }
                        )
                        finish()
                    }
                }
            }
        }
    }
}
