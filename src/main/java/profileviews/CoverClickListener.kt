/*
 * Callbacks for taps on a profile's cover image and on its avatar.
 */
package profileviews

import android.view.View

/** The taps on the cover and on the avatar of a CoverAvatarView. */
interface CoverClickListener {
    fun onCoverClick(view: View)

    fun onAvatarClick(view: View)
}
