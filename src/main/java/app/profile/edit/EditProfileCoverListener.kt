/*
 * Sends cover and avatar taps to the edit profile fragment's permission query, each with its own
 * request code.
 */
package app.profile.edit

import android.view.View
import androidx.fragment.app.Fragment
import com.ixnoto.viewer.profile.edit.EditProfileFragment
import profileviews.CoverClickListener

/** The edit profile screen's cover and avatar taps: each asks [fragment] for the picker (148 cover, 102 avatar). */
class EditProfileCoverListener(val fragment: Fragment) : CoverClickListener {
    /**
     * The cast throws a ClassCastException if the fragment is not an EditProfileFragment.
     */
    override fun onCoverClick(view: View) = (fragment as EditProfileFragment).queryWritePermission(148)

    override fun onAvatarClick(view: View) = (fragment as EditProfileFragment).queryWritePermission(102)
}
