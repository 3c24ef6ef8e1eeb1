/*
 * Applies the confirmed like state to the photo shown in the full screen view.
 */
package likes

import android.content.DialogInterface
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The positive button of the photo full screen's like confirmation (kind 1): likes the shown
 * photo when [isLike], else takes the like back.
 */
class LikeConfirmationListener(
    private val isLike: Boolean,
    private val kind: Int,
    private val activity: FocusViewActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // With no current photo there is nothing to change.
        val photo = activity.getCurrentPhoto() ?: return
        // toggleLike flips the state, so it is called only when the photo's state differs from the
        // wanted one. Confirming a like on an already liked photo does nothing.
        if (photo.isLiked != isLike) activity.focusViewViewModel.toggleLike(photo, null)
    }
}
