/*
 * Applies values to the additional-info fragment as a Function1 callback, with kind choosing how
 * p1 is cast and where it goes: title text, selected item index, switch states, EXIF fields,
 * carousel items and progress views. Any other kind handles the upload StateResult. That branch
 * enables or disables the next button and, on success, picks the licensing bridge, the main
 * screen, or a result back to the caller. Each cast assumes the value delivered for that kind has
 * the matching type; any other type throws ClassCastException.
 */
package app.upload.info

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.intents.ActivityIntentFactory
import app.ui.messages.Snackbars
import app.util.CountUtil
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import com.ixnoto.viewer.upload.licensingbridge.LicensingBridgeFragment

public class AdditionalInfoResultHandler(
  public val fragment: AdditionalInfoFragment,
  public val kind: Int,
) : Function1<Any?, Unit> {

  public override fun invoke(p1: Any?) {
    // gone is shared by the hide cases in kinds 3 and 8.
    val gone = View.GONE
    when (kind) {
      0 -> {
        fragment.binding.titleText.setText(p1 as String)
      }

      1 -> {
        val index = p1 as Int
        // EXIF edits are saved before the switch, so they land on the item that was selected until
        // now.
        fragment.saveExifInputs()
        // An index outside uploadInfos throws; for example, selecting the third item uses index 2,
        // which is also stored as pendingCount.
        fragment.additionalInfoViewModel.curPhotoUploadItem = fragment.uploadViewModel.uploadInfos[index]
        fragment.publishUploadState()
        fragment.binding.carousel.setCurPhotoUploadItem(fragment.additionalInfoViewModel.curPhotoUploadItem)
        fragment.uploadViewModel.pendingCount = index
      }

      2 -> {
        fragment.binding.toggle.setChecked(p1 as Boolean)
      }

      3 -> {
        val checked = p1 as Boolean
        (fragment.binding.placeholder.exifSwitch as SwitchCompat).setChecked(checked)
        (fragment.binding.placeholder.exifDataEditGroup as Group).setVisibility(if (checked)
            View.VISIBLE
            else
            gone
            )
      }

      4 -> {
        // With null data, every field is given null content.
        val data = p1 as ExifData?
        (fragment.binding.placeholder.camera as TextInputField).setContent(data?.camera)
        (fragment.binding.placeholder.lens as TextInputField).setContent(data?.lens)
        (fragment.binding.placeholder.focalLength as TextInputField).setContent(data?.focalLength)
        (fragment.binding.placeholder.shutterSpeed as TextInputField).setContent(data?.shutterSpeed)
        (fragment.binding.placeholder.aperture as TextInputField).setContent(data?.aperture)
        (fragment.binding.placeholder.iso as TextInputField).setContent(data?.iso)
      }

      5 -> {
        fragment.binding.carousel.setItems(p1 as List<PhotoUploadInfo2>)
      }

      6 -> {
        fragment.binding.carousel.updateItem(p1 as PhotoUploadInfo2)
      }

      7 -> {
        (fragment.binding.refreshHolder.photoProgress as DiscoverabilityAllPhotoView
            ).setPhotoNum(fragment.uploadViewModel.uploadInfos.size)
        (fragment.binding.refreshHolder.photoProgress as DiscoverabilityAllPhotoView
            ).animateProgress(p1 as Int)
      }

      8 -> {
        val progress = p1 as Int
        // Any progress of 0 or more shows the bar, even at 0; a negative value such as -1 hides
        // it. setProgress is still called with that value.
        fragment.binding.linearProgress.setVisibility(if (progress >= 0)
            View.VISIBLE
            else
            gone
            )

        fragment.binding.linearProgress.setProgress(progress)
      }

      else -> {
        val result = p1 as StateResult<*>
        val state = result.state
        // State 0 maps to -1, which matches no branch below, so nothing changes. Other states go
        // through CountUtil.ordinal into StateSwitchMap.mapping.
        val mapped = if (state == 0) -1 else StateSwitchMap.mapping[CountUtil.ordinal(state)]

        if (mapped == 1) {
          (fragment.binding.refreshHolder.nextButton as AppCompatButton
              ).setEnabled(false)
        } else if (mapped == 2) {
          (fragment.binding.refreshHolder.nextButton as AppCompatButton
              ).setEnabled(true)

          // When the upload was cancelled, the else branch returns the id of the first Photo in
          // result.extra to the caller. That needs extra to be a non-empty list starting with a
          // Photo.
          if (!fragment.uploadViewModel.isCancelled) {
            val viewModel = fragment.uploadViewModel
            for (info in viewModel.uploadInfos) {
              val qualityTierResult = info.getQualityTierResult(viewModel.isLicensing)
              // Only a GREAT or GOOD tier for the current licensing mode counts. The first such
              // item opens the licensing bridge and returns, which skips the main-screen path.
              if (qualityTierResult != QualityTierType.GREAT && qualityTierResult !=
                QualityTierType.GOOD) {
                continue
              }
              val uploadFragment: Fragment = LicensingBridgeFragment()
              uploadFragment.setArguments(null)

              // Pops the whole back stack before showing the licensing bridge.
              val currentActivity = fragment.getActivity()
              val flowActivity = if (currentActivity is UploadFlowActivity) {
                currentActivity
              } else {
                null }
              if (flowActivity != null) {
                // The count is read once, then one pop is queued per entry, so every entry is
                // popped. popBackStack runs asynchronously.
                val entryCount = flowActivity.supportFragmentManager.backStackEntryCount
                var idx = 0
                while (idx < entryCount) {
                  val supportFragmentManager = flowActivity.supportFragmentManager
                  supportFragmentManager.popBackStack(
                      null as String?, 0)
                  idx++
                }
              }

              val nextActivity = fragment.getActivity()
              if (nextActivity is UploadFlowActivity) {
                nextActivity
              } else {
                null }

                      ?.showFragment(uploadFragment)

              return
            }
            val start = ActivityIntentFactory.buildMainIntent(4,
                fragment.getActivity(), fragment.getString(2131952910)
                )
            // CLEAR_TOP with SINGLE_TOP reuses an existing main screen instance and drops the
            // screens above it.
            start.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            fragment.startActivity(start)
            val feedStore = FeedStore.getInstance()
            val photoUploaded = FeedEvent.photoUploaded
            photoUploaded.value = true
            // The shared photoUploaded event is set to true and pushed to the feed store before
            // the upload activity finishes.
            feedStore.updateItem(photoUploaded, false)
            fragment.requireActivity().finish()
          } else {

            val requireActivity = fragment.requireActivity()
            val intent = Intent()
            intent.putExtra("QuestDetailsFragment.ARG_EXISTING_PHOTO_ID",
                ((result.extra as List<*>)[0] as Photo).id
                )
            requireActivity.setResult(Activity.RESULT_OK, intent)
            fragment.requireActivity().finish()
          }
        } else if (mapped == 3) {
          (fragment.binding.refreshHolder.nextButton as AppCompatButton
              ).setEnabled(true)

          Snackbars.makeFromResource(
                  fragment.binding.uploadSnackbarLayout, 2131953404, -1
              )
              .show()
        }
      }
    }
  }
}
