/*
 * Ends the uploads library screen from its confirm or cancel button. Confirm returns the first
 * selected photo's id and licensing status as a result, and cancel returns RESULT_CANCELED. Both
 * paths finish the activity.
 */
package app.quests.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixnoto.viewer.quests.UploadsLibraryActivity
import com.ixnoto.core.models.Photo

class UploadsLibraryClickListener(
    private val activity: UploadsLibraryActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val c = activity
        when (kind) {
            0 -> { with(c) {
                // With no selection, the activity finishes without setting a result, which Android
                // reports as RESULT_CANCELED.
                if (photosFragment.selectedPhotos.isNotEmpty()) {
                setResult(
                Activity.RESULT_OK, Intent().apply {
                // Only the first selected photo is returned, and the cast throws if it is not a
                // Photo.
                val existingPhoto = photosFragment.selectedPhotos.first() as Photo
                putExtra("QuestDetailsFragment.ARG_EXISTING_PHOTO_ID", existingPhoto.id)
                putExtra("QuestDetailsFragment.ARG_PHOTO_LICENSING_STATUS", existingPhoto.licensing?.status?.rawValue)
                }
                )
                }
                finish()
            } }
            else -> { with(c) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } }
        }
    }
}
