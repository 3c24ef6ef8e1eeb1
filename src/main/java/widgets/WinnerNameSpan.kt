/*
 * A clickable text span. A tap starts the headless fragment stack activity on a ProfileFragment
 * for photo.userId, without a shared element.
 */
package widgets

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.profile.ProfileFragment

/** A winner's name in a quest's winners text: a tap opens the profile of the photo's author. */
class WinnerNameSpan(val kind: Int, private val fragment: Fragment, private val photo: Photo) : ClickableSpan() {

    /**
     * requireActivity throws if the fragment is no longer attached when the tap arrives. Only the
     * user id goes into the profile args; the other three are null.
     */
    override fun onClick(widget: View) {
        HeadlessFragmentStackActivity.startHeadlessWithTransition(
            activity = fragment.requireActivity(),
            fragment = ProfileFragment::class.java,
            args = ProfileFragment.argsBuilder(photo.userId, null, null, null),
            backgroundSharedElement = null
        )
    }
}
