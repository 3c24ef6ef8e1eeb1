/*
 * Handles a button press on an upload-failure dialog, and the type code given at construction
 * picks the action. Code 0 and any unknown code close the activity with RESULT_CANCELED and a
 * clear flag of false. Code 1 collects the failed uploads and hands them to the activity to retry.
 * Code 2 asks the view model to load the AI data again. Retry reads the view model's
 * pathToImageUri, uploadProgress items, uploadUris and uploadResults, and changes the progress
 * items.
 */
package com.ixnoto.viewer.upload

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ixnoto.core.models.PhotoUploadResult

class FailedUploadDialogListener(private val activity: UploadFormActivityV2, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when(type) {
            0 -> {
                activity.apply {
                    setResult(
                        Activity.RESULT_CANCELED,
                        Intent().apply { putExtra("UploadFormActivityV2.KEY_CLEAR_FLAG", false) }
                    )
                    finish()
                }
            }

            1 -> {
                val viewModel = activity.viewModel
                val retryUris = ArrayList<Uri>()
                val retryResults = ArrayList<PhotoUploadResult>()
                val uploadResults = viewModel.uploadResults
                // Nothing is collected without upload results, so no retry starts.
                if (uploadResults != null) {
                    // Collect every failed upload together with its upload result
                    for ((path, value) in viewModel.pathToImageUri) {
                        val item = viewModel.uploadProgress?.items?.firstOrNull { it.imageUri.path == path }
                        if (item != null && item.status == UploadStatus.FAILED) {
                            // The position in uploadUris is also used to index uploadResults, so
                            // the two lists must stay aligned. For example, a uri third in
                            // uploadUris gives index 2 and pairs with uploadResults[2].
                            val index = viewModel.uploadUris?.indexOf(value.first) ?: -1
                            if (index != -1) {
                                retryUris.add(item.imageUri)
                                retryResults.add(uploadResults[index])
                                // The failed item leaves the progress list here, while the loop
                                // walks pathToImageUri, a different collection.
                                viewModel.uploadProgress?.items?.remove(item)
                            }
                        }
                    }
                }
                if (retryUris.isNotEmpty() && retryResults.isNotEmpty()) {
                    // The progress is set back to UPLOADING before retryUploads starts.
                    viewModel.uploadProgress?.uploadState = UploadStatus.UPLOADING
                }
                if (retryUris.isNotEmpty() && retryResults.isNotEmpty()) {
                    activity.retryUploads(retryUris, retryResults)
                }
            }

            2 -> {
                activity.viewModel.loadAiData()
            }

            else -> {
                activity.apply {
                    setResult(
                        Activity.RESULT_CANCELED,
                        Intent().apply { putExtra("UploadFormActivityV2.KEY_CLEAR_FLAG", false) }
                    )
                    finish()
                }
            }

        }
    }
}
