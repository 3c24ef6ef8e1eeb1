/*
 * Runs one completion step, chosen by kind, on a target cast to the type that step expects. The
 * steps are: dismiss a progress dialog, mark the main view model's loading as finished, or clear
 * the busy state of an onboarding progress button. The rest apply AI data once an upload batch has
 * settled, move the upload service on to its next queued intent or stop it, or notify a download
 * listener. A target of any other type fails the cast for that kind.
 */
package app.galleries.ui

import android.app.ProgressDialog
import android.content.Intent
import app.main.ui.LoadState
import app.main.ui.MainViewModel
import app.onboarding.OnboardingActivityBase
import io.reactivex.rxjava3.functions.Action as RunnableAction
import app.reporting.AppComponent
import app.scroll.DownloadEventListener
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListFragment
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.upload.PhotoUploadItem
import com.ixnoto.viewer.upload.PhotoUploadViewModel
import com.ixnoto.viewer.upload.UploadService
import com.ixnoto.viewer.upload.UploadStatus

// Completion actions for several screens; [kind] selects which one runs.
class DeferredAction(
  val kind: Int,
  val target: Any?,
) : RunnableAction {

  override fun run() {
    when (kind) {
      0 -> {
        AddToGalleryFragment.photoIdsKey
        (target as ProgressDialog).dismiss()
      }
      1 -> (target as MainViewModel).processState.setState(LoadState.FINISHED)
      2 -> {
        OnboardingEmailListFragment.initialValue
        ((target as OnboardingEmailListFragment).binding.progressButton as ProgressButton).setBusy(false)
      }
      3 -> {
        OnboardingWelcomeFragment.initialValue
        // If the fragment is no longer attached to an activity, nothing is changed.
        val activity = (target as OnboardingWelcomeFragment).activity as OnboardingActivityBase?
        if (activity != null) {
          ((activity as NewOnboardingActivity).binding.progressButton as ProgressButton).setBusy(false)
        }
      }
      4 -> {
        val viewModel = target as PhotoUploadViewModel
        val batch = viewModel.uploadBatch
        if (batch != null) {
          // Collects every item whose state is not UPLOADING. AI data is applied only when that
          // count equals the batch limit; for example, a limit of 3 with one item still uploading
          // gives 2, so nothing happens.
          val notUploading = ArrayList<Any?>()
          for (item in batch.photoUploadStates) {
            val state = (item as PhotoUploadItem).uploadState
            if (state != UploadStatus.UPLOADING) {
              notUploading.add(item)
            }
          }
          if (notUploading.size == batch.limit) {
            viewModel.applyAiData()
          }
        }
      }
      5 -> {
        UploadService.logTag
        val service = target as UploadService
        // When the current bucket is finished, the foreground state is dropped unless
        // keepForeground is set. Each such drop increments the shared counter, and the bucket's
        // entry is removed from the map.
        if (service.isBucketFinished()) {
          if (!service.keepForeground) {
            service.stopForeground(true)
            UploadService.foregroundStopCount++
          }
          service.bucketUploadListMap.remove(service.currentBucketUploadId)
        }
        val queue = service.uploadQueue
        // A queued intent is taken off the queue and fed straight back into onStartCommand with -1
        // for the flags and start id. An empty queue stops the service.
        if (!queue.isEmpty()) {
          RestManager.instance
          AppComponent.getInstance().logger.log("Enqueueing next upload")
          val next = service.uploadQueue.remove()
          service.onStartCommand(next as Intent, -1, -1)
        } else {
          RestManager.instance
          AppComponent.getInstance().logger.log("No upload in queue, stopping service")
          service.stopSelf()
        }
      }
      else -> {
        // The listener may be null, in which case nothing is notified.
        val listener = target as DownloadEventListener?
        listener?.onComplete()
      }
    }
  }
}
