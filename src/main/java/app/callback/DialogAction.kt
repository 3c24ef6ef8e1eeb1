/*
 * Runs a no-argument action chosen by kind. Kind 0 removes a photo from the upload carousel and
 * moves its current position. Kind 1 prepends a story comment and closes its dialog. Any other
 * kind removes an upload from both the adapter and the licensing view model, then either leaves
 * the screen or redraws the remaining uploads.
 */
package app.callback

import app.dialog.DialogHolder
import app.diskcache.Identifiable
import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.ixnoto.viewer.upload.PhotoUploadAdapter
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.licensingbridge.LicensingLoadingStateFragment
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView

class DialogAction(val owner: Any?, val item: Identifiable, val target: Any?, val kind: Int) : Function0<Unit> {
   override operator fun invoke() {
      when (this.kind) {
         0 -> {
            val adapter: PhotoUploadAdapter = this.owner as PhotoUploadAdapter
            val photo: PhotoUploadInfo2 = this.item as PhotoUploadInfo2
            val view: PhotoUploadCarouselView = this.target as PhotoUploadCarouselView
            var index: Int = adapter.indexOfPhoto(photo)
            if (index != -1) {
               adapter.photos.removeAt(index)
               adapter.notifyItemRemoved(index)
            }

            // After a removal the same index points at the following photo, but if the removed
            // photo was last it steps back by one. For example, removing index 2 of 3 leaves a
            // size of 2, so the index becomes 1, and removing the only photo gives -1. A photo
            // that was not found keeps -1.
            index = if (index == adapter.photos.size) index - 1 else index
            if (index != -1) {
               adapter.notifyItemChanged(index, 2)
            }

            view.curPosition = index
            view.onErrorClickListener?.invoke(photo)
         }

         1 -> {
            val fragment: StoryCommentListFragment = this.owner as StoryCommentListFragment
            val comment: Comment = this.item as Comment
            val dialog: DialogHolder = this.target as DialogHolder
            fragment.commentsAdapter.prependComment(comment)
            fragment.clearReplyState()
            dialog.dismiss()
         }

         else -> {
            val adapter: PhotoUploadAdapter = this.owner as PhotoUploadAdapter
            val photo: PhotoUploadInfo2 = this.item as PhotoUploadInfo2
            val fragment: LicensingLoadingStateFragment = this.target as LicensingLoadingStateFragment
            val index: Int = adapter.indexOfPhoto(photo)
            if (index != -1) {
               adapter.photos.removeAt(index)
               adapter.notifyItemRemoved(index)
            }

            fragment.viewModel.removeUpload(photo)
            // Once no uploads remain, the screen is left through the activity's back handling. If
            // the fragment has no activity, nothing happens.
            if (fragment.viewModel.uploadInfos.isEmpty()) {
               val activity = fragment.activity
               activity?.onBackPressed()
            } else {
               fragment.showUploadedPhotos()
            }
         }
      }
   }
}
