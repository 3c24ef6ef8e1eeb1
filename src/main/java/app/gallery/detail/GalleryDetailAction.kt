/*
 * Runs one of three deferred actions, chosen by type, against a target and an argument whose
 * classes depend on that type. Type 0 opens the profile of the user who selected a gallery, and
 * type 1 drops a release file from a licensing status view model. Any other type drops release
 * info from a release fragment's upload lists. The casts are not checked against type, so a
 * mismatched target or argument throws ClassCastException when the action is invoked.
 */
package app.gallery.detail

import app.navigation.Dispatcher
import app.upload.release.LicensingReleaseInfo
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.upload.release.ReleaseFragment

class GalleryDetailAction(private val type: Int, private val target: Any, private val argument: Any) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                val gallery = target as Gallery
                val galleryDetailFragment = argument as GalleryDetailFragment
                val selectedBy = gallery.selectedBy
                // Nothing happens when the gallery has no selecting user.
                if (selectedBy != null) {
                    Dispatcher.startActivity(
                        galleryDetailFragment.requireContext(),
                        ProfileFragment::class.java,
                        ProfileFragment.createArgs(selectedBy.id, null, null, null),
                        null
                    )
                }
            }
            1 -> {
                val relaunchFragment: LicensingStatusFragment = target as LicensingStatusFragment
                val file = argument as LicensingReleaseFile
                val viewModel = relaunchFragment.licensingTrackingViewModel

                val isActiveLiveData = viewModel.photoErrorSubject
                if (file.releaseType == ReleaseType.MODEL) {
                    (viewModel.getModelReleaseFiles() as MutableList<LicensingReleaseFile>?)?.remove(file)
                    // The flag is lowered only when it is currently true and no active release of
                    // this kind remains; file types other than MODEL or PROPERTY skip both lists.
                    if (isActiveLiveData.value == true && !viewModel.hasActiveModelRelease()) {
                        isActiveLiveData.value = false
                    }
                } else if (file.releaseType == ReleaseType.PROPERTY) {
                    (viewModel.getPropertyReleaseFiles() as MutableList<LicensingReleaseFile>?)?.remove(file)
                    if (isActiveLiveData.value == true && !viewModel.hasActivePropertyRelease()) {
                        isActiveLiveData.value = false
                    }
                }

                // These two steps run for every release type, including ones that removed nothing.
                viewModel.uploading = true
                viewModel.releaseErrorSubject.value = viewModel.feedbackCards
            }
            else -> {
                val relaustFragment = target as ReleaseFragment
                val licenseInfo = argument as LicensingReleaseInfo
                val viewModel = relaustFragment.viewModel

                val uploadProgressLiveData = viewModel.uploadProgressLiveData
                val releaseStateLiveData = viewModel.releaseStateLiveData
                val releaseType = licenseInfo.type
                if (releaseType == ReleaseType.MODEL) {
                    val data = uploadProgressLiveData.value
                    if (data != null && !data.isEmpty()) {
                        // A copy is edited and then assigned back, so observers receive a new
                        // list; null or empty data is left untouched.
                        val list = data.toMutableList()
                        list.remove(licenseInfo)
                        uploadProgressLiveData.value = list
                    }
                } else if (releaseType == ReleaseType.PROPERTY) {
                    val data = releaseStateLiveData.value
                    if (data != null && !data.isEmpty()) {
                        val list = data.toMutableList()
                        list.remove(licenseInfo)
                        releaseStateLiveData.value = list
                    }
                }

                // The current upload item is republished, wrapped in a one-element list, only for
                // model releases on an item with a legacy release id.
                if (licenseInfo.type == ReleaseType.MODEL && relaustFragment.viewModel.curPhotoUploadItem.isLegacyReleaseId()) {
                    relaustFragment.uploadViewModel.uploadListener.value =
                        listOf(relaustFragment.viewModel.curPhotoUploadItem)
                }
            }
        }
    }
}
