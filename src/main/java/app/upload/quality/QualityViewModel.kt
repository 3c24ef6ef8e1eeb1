/*
 * Sorts the scanned photos into quality tiers and builds the flat row list a grid shows, with a
 * title row before each non-empty tier. The constructor does all the sorting once, pre-selects
 * some photos by writing their selected flag, and posts how many are selected to count. The
 * licensing screens then read items, selectedPhotos and count, and onLicenseClicked hands the
 * chosen photos to the activity-wide upload view model.
 */
package app.upload.quality

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.release.ReleaseFragment
import androidx.lifecycle.ViewModel
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.viewer.upload.PhotoUploadInfo2

class QualityViewModel(
    licensingPhotoInfoList: ArrayList<PhotoUploadInfo2>,
    private val enabled: Boolean
) : ViewModel() {
    val photoInfos: List<PhotoUploadInfo2> = licensingPhotoInfoList
    val count = MutableLiveData<Int>()

    val items = arrayListOf<PhotoItemAndTitle>()
    val greatPhotos = arrayListOf<PhotoUploadInfo2>()
    val goodPhotos = arrayListOf<PhotoUploadInfo2>()
    val maybePhotos = arrayListOf<PhotoUploadInfo2>()
    val notMeetPhotos = arrayListOf<PhotoUploadInfo2>()

    /** The grid's rows (tier titles and photos), as the licensing screens read them. */
    val photos: List<PhotoItemAndTitle> get() = items

    /** The photos picked for licensing. */
    val selectedPhotos: List<PhotoUploadInfo2> get() = photoInfos.filter { it.selected == true }

    init {
        licensingPhotoInfoList.forEach {
            when (it.getQualityTierResult(enabled)) {
                QualityTierType.GREAT -> {
                    // Only a null flag is filled in, so a choice already made survives; GOOD
                    // photos get this only when enabled is true.
                    if(it.selected == null) it.selected = true
                    greatPhotos.add(it)
                }

                QualityTierType.GOOD -> {
                    if(enabled && it.selected == null) it.selected = true
                    goodPhotos.add(it)
                }

                QualityTierType.MAYBE -> {
                    maybePhotos.add(it)
                }

                QualityTierType.NOT_MEET -> {
                    notMeetPhotos.add(it)
                }

                else -> {
                    //do nothing
                }
            }
        }

        // Rows go in the fixed order GREAT, GOOD, MAYBE, NOT_MEET, each title followed by its
        // photos; for example, 2 great photos, 1 maybe photo and enabled false give 3 rows (a
        // GREAT title and two photos), and the maybe photo is never shown.
        if (greatPhotos.isNotEmpty()) {
            items.add(PhotoItemAndTitle(QualityTierType.GREAT))
            items.addAll(greatPhotos.map { photo ->
                PhotoItemAndTitle(
                    isTitle = false,
                    photoCategory = QualityTierType.GREAT,
                    photoUploadInfo = photo
                )
            })
         }

        if (goodPhotos.isNotEmpty()) {
            items.add(PhotoItemAndTitle(QualityTierType.GOOD))
            items.addAll(goodPhotos.map { photo ->
                PhotoItemAndTitle(
                    isTitle = false,
                    photoCategory = QualityTierType.GOOD,
                    photoUploadInfo = photo
                )
            })
        }

        if (enabled && maybePhotos.isNotEmpty()) {
            items.add(PhotoItemAndTitle(QualityTierType.MAYBE))
            items.addAll(maybePhotos.map { photo ->
                PhotoItemAndTitle(
                    isTitle = false,
                    photoCategory = QualityTierType.MAYBE,
                    photoUploadInfo = photo
                )
            })
        }

        if (enabled && notMeetPhotos.isNotEmpty()) {
            items.add(PhotoItemAndTitle(QualityTierType.NOT_MEET))
            items.addAll(notMeetPhotos.map { photo ->
                PhotoItemAndTitle(
                    isTitle = false,
                    photoCategory = QualityTierType.NOT_MEET,
                    photoUploadInfo = photo
                )
            })
        }

        // postValue delivers on the main thread later, so count.value can still be null right
        // after construction; null selected flags count as not picked.
        count.postValue(photoInfos.count { it.selected == true })
    }

    /**
     * The scan's license button: the picked photos ([licenseAll]: every scanned photo) become the
     * upload flow's photos, in licensing mode, and the flow goes on to its releases step (step 2
     * of 4). Nothing happens while no photo is picked.
     */
    fun onLicenseClicked(activity: FragmentActivity, licenseAll: Boolean) {
        val photos = if (licenseAll) photoInfos else selectedPhotos
        if (photos.isEmpty()) return
        // Scoped to the activity, so this is the same instance the other upload-flow screens use.
        val uploadViewModel = ViewModelProvider(activity)[PhotoUploadViewModel2::class.java]
        uploadViewModel.isLicensing = true
        // Drops from the shared upload list every entry not among the licensed photos, so later
        // steps see only those; the set makes each membership check a hash lookup.
        uploadViewModel.uploadInfos.retainAll(photos.toSet())
        (activity as? UploadFlowActivity)?.showFragment(ReleaseFragment.newInstance())
    }

    /** Opens the terms that licensed photos are sold under. */
    fun openTOS(context: Context) {
        // The terms URL comes from a string resource and is opened by whatever app handles
        // ACTION_VIEW for it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.login_terms_url))))
    }
}
