/*
 * A single (Any?) -> Unit type whose actionType picks which release-screen update it applies to
 * its argument. Each branch casts the argument to the type it expects, so a wrong type throws
 * ClassCastException. The branches refresh the model and property release lists by diffing old
 * against new, re-render one changed release, toggle the next button, update the carousel and
 * progress view, switch the current photo, and handle a submit result.
 */
package app.upload.release

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.ui.messages.Snackbars
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.ixnoto.viewer.upload.release.ReleaseFragment
import com.google.android.material.snackbar.Snackbar
import com.ixnoto.viewer.R

class ReleaseFragmentCallback(private val fragment:ReleaseFragment, private val actionType:Int):(Any?) -> Unit{
    override fun invoke(it: Any?) {
        when (actionType) {
            0 -> {
                // The model release list hands its row's holder (PhotoReleaseViewHolder.onDelete).
                fragment.showDiscardDialog((it as PhotoReleaseViewHolder).photoRelease ?: return)
            }

            // The current photo's copy of the list is replaced first. Then the adapter diffs a
            // fresh copy against its old list, so going from 3 releases to 2 dispatches one
            // removal.
            1 -> {
                it as List<LicensingReleaseInfo>
                fragment.viewModel.curPhotoUploadItem.propertyReleases = ArrayList<LicensingReleaseInfo>(it)
                (fragment.propertyReleaseAdapter.apply {
                    val oldData = releases
                    val newData = ArrayList<LicensingReleaseInfo>(it)
                    differ.setLists(oldData, newData)
                    releases = newData
                }).also {
                    // The diff is dispatched only after `releases` holds the new list, so the
                    // adapter's counts match the notifications it receives.
                    DiffUtil.calculateDiff(it.differ).dispatchUpdatesTo(it)
                }
                fragment.binding.statusText.text = fragment.getString(R.string.number_of_property_releases, it.size)
                // The whole property section is hidden when the list is empty.
                fragment.binding.propertyReleaseGroup.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // A single release changed: it is found by legacyReleaseId in the adapter for its
            // type. An index of -1 means it is not shown, so nothing is notified.
            2 -> {
                it as LicensingReleaseInfo
                if (it.type == ReleaseType.MODEL) {
                    fragment.modelReleaseAdapter.apply {
                        val index = photoReleases.indexOfFirst { release ->
                            it.legacyReleaseId == release.legacyReleaseId
                        }
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }
                    // Only an activated model release on a photo that passed the AI check pushes
                    // that photo to photoUploadInfoUpdates.
                    if (it.status == PhotoReleaseStatus.ACTIVATED) {
                        val photo = fragment.uploadViewModel.allPhotoUploadInfoList.find { photoUploadInfo ->
                            photoUploadInfo.getPhotoId() == it.photoId
                        }
                        if (photo != null && photo.isHumanAiPassed) {
                            fragment.uploadViewModel.photoUploadInfoUpdates.setValue(listOf(photo))
                        }
                    }
                } else if (it.type == ReleaseType.PROPERTY) {
                    fragment.propertyReleaseAdapter.apply {
                        val index = releases.indexOfFirst { release ->
                            it.legacyReleaseId == release.legacyReleaseId
                        }
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }

            // A true argument disables the next button and false enables it.
            3 -> {
                it as Boolean
                fragment.binding.refreshHolder.nextButton.let { view ->
                    view.isEnabled = !it
                }
            }

            4 -> {
                it as PhotoUploadInfo2
                fragment.binding.carousel.updateItem(it)
            }

            5 -> {
                it as Int
                // The total photo count is set before animating, so the progress value is shown
                // against the current total.
                fragment.binding.refreshHolder.photoProgressView.setPhotoNum(fragment.uploadViewModel.allPhotoUploadInfoList.size)
                fragment.binding.refreshHolder.photoProgressView.animateProgress(it)
            }

            // The submit result re-enables the next button either way. Success opens the details
            // screen, but only inside UploadFlowActivity. Failure shows a generic error snackbar.
            6 -> {
                it as Boolean
                if (it) {
                    fragment.binding.refreshHolder.nextButton.let { view ->
                        view.isEnabled = true
                    }
                    (fragment.activity as? UploadFlowActivity)?.showFragment(LicensingUploadDetailsFragment())
                } else {
                    fragment.binding.refreshHolder.nextButton.let { view ->
                        view.isEnabled = true
                    }
                    Snackbars.makeFromResourceId(fragment.binding.uploadSnackbarLayout, R.string.generic_error, Snackbar.LENGTH_SHORT).show()
                }
            }

            7 -> {
                it as Int
                fragment.viewModel.apply {
                    // The index must lie within allPhotoUploadInfoList, or this throws. Null
                    // release lists are published as empty lists.
                    curPhotoUploadItem = fragment.uploadViewModel.allPhotoUploadInfoList[it]
                    fragment.binding.carousel.curPhotoUploadItem = curPhotoUploadItem
                    modelReleaseList.setValue(curPhotoUploadItem.modelReleases ?: ArrayList())
                    propertyReleaseList.setValue(curPhotoUploadItem.propertyReleases ?: ArrayList())
                    fragment.uploadViewModel.curPosition = it
                }
            }

            8 -> {
                it as LicensingReleaseInfo
                // Unlike code 0, this code receives the release itself rather than a row holder.
                fragment.showDiscardDialog(it)
            }

            9 -> {
                it as List<PhotoUploadInfo2>
                fragment.binding.carousel.setItems(it)
            }
            else -> {
                // Any other code, negative ones included, updates the model-release list. It
                // mirrors code 1 but uses modelReleaseAdapter and its diffCallback.
                it as List<LicensingReleaseInfo>
                fragment.viewModel.curPhotoUploadItem.modelReleases = ArrayList(it)
                (fragment.modelReleaseAdapter.apply {
                    val oldData = photoReleases
                    val newData = ArrayList(it)
                    diffCallback.setLists(oldData, newData)
                    photoReleases = newData
                }).also {
                    DiffUtil.calculateDiff(it.diffCallback).dispatchUpdatesTo(it)
                }
                fragment.binding.emptyText.text = fragment.getString(R.string.number_of_model_releases, it.size)
                fragment.binding.modelReleaseGroup.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
