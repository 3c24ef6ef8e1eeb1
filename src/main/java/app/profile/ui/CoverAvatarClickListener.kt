/*
 * Sends a tap on the cover or avatar area to the edit-profile fragment's write-permission check.
 * Mode 0 passes 148 and any other mode passes 102.
 */
package app.profile.ui

import android.view.View
import app.profile.edit.EditProfileCoverListener
import com.ixnoto.viewer.profile.edit.EditProfileFragment
import com.ixnoto.viewer.profile.views.CoverAvatarView

class CoverAvatarClickListener(
    private val view: CoverAvatarView,
    private val mode: Int
) : View.OnClickListener {

    // The request code tells the fragment which image was tapped.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // A tap does nothing when no cover listener is set. A listener that is not an
                // EditProfileCoverListener, or whose fragment is not an EditProfileFragment,
                // throws ClassCastException.
                view.coverClickListener?.let { listener ->
                    ((listener as EditProfileCoverListener).fragment as EditProfileFragment).queryWritePermission(148)
                }
            }
            else -> {
                view.coverClickListener?.let { listener ->
                    ((listener as EditProfileCoverListener).fragment as EditProfileFragment).queryWritePermission(102)
                }
            }
        }
    }
}
