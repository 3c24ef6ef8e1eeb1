/*
 * On each upload update, looks for the release file across all feedback cards whose legacyId
 * equals the task's uploadId. It maps the upload phase onto that file's state and progress, then
 * republishes the whole card list through releaseErrorSubject. A successful upload also asks the
 * view model to fetch the release for that file.
 */
package app.licensing

import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadListener
import com.ixnoto.core.upload.UploadPhase as UploadStatus

class ReleaseFileUploadListener(
    private val owner: ReleaseUploadViewModel,
) : UploadListener {
    override fun onUploadUpdate(uploadFileTask: UploadFileTask) {
        val uploadId = uploadFileTask.uploadId
        val allFiles = ArrayList<LicensingReleaseFile>()
        for (card in owner.feedbackCards) {
            allFiles.addAll(card.licensingReleaseFiles)
        }
        // If several files share the id, only the first is updated. An unknown id returns early,
        // so nothing is republished.
        val file = allFiles.firstOrNull { it.legacyId == uploadId } ?: return
        when (uploadFileTask.status) {
            UploadStatus.START,
            UploadStatus.UPLOADING,
            -> {
                file.state = LicensingReleaseFile.State.UPLOADING
                file.progress = uploadFileTask.progress
            }
            UploadStatus.FAILED -> {
                file.state = LicensingReleaseFile.State.UPLOAD_FAILED
                file.progress = 0L
            }
            UploadStatus.SUCCEED -> {
                file.state = LicensingReleaseFile.State.UPLOADED
                file.progress = 100L
                owner.fetchRelease(file)
            }
        }
        owner.releaseErrorSubject.setValue(owner.feedbackCards)
    }
}
