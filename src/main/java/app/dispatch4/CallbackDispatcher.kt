/*
 * Routes several kinds of UI callbacks through one class, whose untyped target is cast differently
 * in each callback: an ActivityFragment for snackbar messages, a ReleaseUploadViewModel for upload
 * updates, and a CommentListFragment for hide/show clicks. The target must be set to the matching
 * object before that callback fires, or the cast fails.
 */
package app.dispatch4

import app.comment.ui.HideShowClickListener
import app.comment.ui.PhotoCommentsViewModel
import app.upload.release.LicensingReleaseInfo as PhotoRelease
import app.upload.release.PhotoReleaseStatus
import app.upload.release.ReleaseUploadViewModel
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadListener
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.comments.CommentListFragment

open class CallbackDispatcher(@JvmField val type: Int) : HideShowClickListener, UploadListener, androidx.lifecycle.Observer<Any?>
 {
     /** Type 9: the activity feed's messages (ActivitiesViewModel.callbackHolder), shown as snackbars. */
     override fun onChanged(value: Any?) {
         // Values that are not SnackbarMessage, including null, are ignored.
         val message = value as? app.ui.messages.SnackbarMessage ?: return
         app.ui.messages.Snackbars.makeFromMessage((target as ActivityFragment).binding.activitiesSnackbarLayout, message, -1).show()
     }

     @JvmField
     var target: Any? = null

     constructor(type: Int, target: Any?) : this(type) {
         this.target = target
     }

     override fun onUploadUpdate(uploadFileTask: UploadFileTask) {
         val uploadStatus: UploadPhase = uploadFileTask.status
         // Mapping is by ordinal, so reordering UploadPhase constants changes it; ordinal 2 gives
         // UPLOAD_FAILED, while 0 or anything above 3 gives CREATED.
         val photoUploadStatus = when (uploadStatus.ordinal) {
             1 -> PhotoReleaseStatus.UPLOADING
             2 -> PhotoReleaseStatus.UPLOAD_FAILED
             3 -> PhotoReleaseStatus.UPLOADED
             else -> PhotoReleaseStatus.CREATED
         }
         val model: ReleaseUploadViewModel = target as ReleaseUploadViewModel
         val uploadId = uploadFileTask.uploadId
         // Either release list may be null, which yields null and moves on to the next lookup.
         var item: PhotoRelease? = model.curPhotoUploadItem.modelReleases?.firstOrNull { it.legacyReleaseId == uploadId }
         if (item == null) {
             item = model.curPhotoUploadItem.propertyReleases?.find { it.legacyReleaseId == uploadId }
         }
         // Items of the current upload are looked up first, then all collected items
         val release: PhotoRelease? = item ?: model.collectUploadedItems().find { it.legacyReleaseId == uploadId }
         if (release != null) {
             release.status = photoUploadStatus
             // Fractional progress is truncated, so 42.9 becomes 42.
             release.uploadProgress = uploadFileTask.progress.toInt()
             // Only releases of the current item notify observers; one found among collected items
             // is changed in place without notification.
             if (item != null) {
                 model.releaseInfoLiveData.setValue(release)
             }
             if (photoUploadStatus == PhotoReleaseStatus.UPLOADED) {
                 model.fetchReleaseByLegacyId(release)
             } else if (photoUploadStatus == PhotoReleaseStatus.UPLOAD_FAILED) {
                 // After a failure, release stays allowed only while some collected item is still
                 // in progress.
                 model.canReleaseLiveData.setValue(
                     model.collectUploadedItems().any { it.isInProgress })
             }
         }
    }

     override fun onHideShowClick(includeAutoHide: Boolean) {
         val viewModel: PhotoCommentsViewModel = (target as CommentListFragment).viewModel
         // Arguments alternate key and value.
         val queryMap = QueryMap("photoId", viewModel.photoId, "includeAutoHide", includeAutoHide)
         val request = viewModel.commentsLoader
         request.queryMap = queryMap
         // The query map is replaced first so the reload uses the new flag.
         request.reload()
     }
}
