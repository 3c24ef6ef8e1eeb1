/*
 * Fills in and finishes one step of a release upload or comment flow, depending on the kind. A
 * result passed to invoke is copied into the object captured at construction, and then the
 * captured view model or fragment acts on it. Kinds 1 and the fallback branch expect a Pair of a
 * private Uri and a LicensingReleaseResult, while kind 7 expects a Boolean confirmation. Every
 * branch returns Unit, so the Any return type only satisfies Function1.
 */
package app.callback

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.dialog.DialogHolder
import app.licensing.ReleaseUploadViewModel
import app.upload.release.LicensingReleaseInfo
import app.upload.release.LicensingReleaseResult
import app.upload.release.PhotoReleaseStatus
import app.upload.release.ReleaseUploadViewModel as ReleaseUploadViewModelAlt
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.comments.CommentListFragment

// Shared callback; [kind] selects which captured objects are used and how: 1 a licensing release
// file, 7 a confirmed comment, else a release upload (the merged kinds that nothing builds are taken out).
class CallbackAction : Function1<Any?, Any> {
   val kind: Int
   val captured: Any?
   val extra: Any?
   val owner: Any?

   constructor(captured: Any?, viewModel: ViewModel, context: Context, kind: Int) {
      this.kind = kind
      this.captured = captured
      this.extra = viewModel
      this.owner = context
   }

   constructor(owner: Any?, captured: Any?, extra: Any?, kind: Int) {
      this.kind = kind
      this.owner = owner
      this.captured = captured
      this.extra = extra
   }

   @Suppress("UNCHECKED_CAST")
   override operator fun invoke(p0: Any?): Any {
      val owner = this.owner
      val extra = this.extra
      val captured = this.captured
      when (kind) {
         1 -> {
            // Any argument that is not a Pair with a Uri first and a LicensingReleaseResult second
            // throws ClassCastException here or a few lines below.
            val pair = p0 as Pair<*, *>
            val file = captured as LicensingReleaseFile
            val viewModel = extra as ReleaseUploadViewModel
            val context = owner as Context
            file.privateUri = pair.first as Uri
            val result = pair.second as LicensingReleaseResult
            file.legacyId = result.licensingRelease.legacyReleaseId
            val upload = result.mediaDirectUpload
            file.url = upload.url
            file.fields = upload.fields
            // The state changes to CREATED only after the legacy id, target url and form fields
            // are copied, so uploadReleaseFile gets a file that already knows where to upload.
            file.state = LicensingReleaseFile.State.CREATED
            viewModel.uploadReleaseFile(context, file)
            return Unit
         }

         7 -> {
            val confirmed = p0 as Boolean
            val fragment = owner as CommentListFragment
            val comment = captured as Comment
            val dialog = extra as DialogHolder
            // Only a true confirmation adds the comment and resets the reply state. The dialog is
            // dismissed in both cases.
            if (confirmed) {
               fragment.commentsAdapter.prependComment(comment)
               fragment.clearReplyState()
            }
            dialog.dismiss()
            return Unit
         }

         else -> {
            val pair = p0 as Pair<*, *>
            val releaseInfo = captured as LicensingReleaseInfo
            val viewModel = extra as ReleaseUploadViewModelAlt
            val context = owner as Context
            releaseInfo.privateUri = pair.first as Uri
            releaseInfo.licensingReleaseResult = pair.second as LicensingReleaseResult
            releaseInfo.status = PhotoReleaseStatus.CREATED
            // The LiveData receives the CREATED info before startUpload runs, so observers see the
            // created state before any upload progress follows.
            viewModel.releaseInfoLiveData.setValue(releaseInfo)
            viewModel.startUpload(context, releaseInfo)
            return Unit
         }
      }
   }
}
