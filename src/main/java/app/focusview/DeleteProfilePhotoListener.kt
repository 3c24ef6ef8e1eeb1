/*
 * Handles a tap on the delete dialog's button by deleting the activity's current photo through its
 * info view model: mode 0 deletes only the profile photo, and any other mode deletes both photos.
 */
package app.focusview

import android.content.DialogInterface
import com.ixnoto.viewer.photodetail.FocusViewActivity
import photos.delete.PhotoDeleteViewModel

class DeleteProfilePhotoListener(private val activity: FocusViewActivity, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(DialogInterface: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                activity.infoViewModel.deletePhoto(activity.getCurrentPhoto()!!, PhotoActionType.DELETE_PROFILE_PHOTO, true)
            }
            else -> {
                activity.infoViewModel.deletePhoto(activity.getCurrentPhoto()!!, PhotoActionType.DELETE_BOTH_PHOTOS, true)
            }
        }
    }
}
