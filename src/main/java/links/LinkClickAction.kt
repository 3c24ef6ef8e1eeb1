/*
 * Makes a span in a text act as a link whose tap runs the action picked by [kind].
 */
package links

import android.text.style.ClickableSpan
import android.view.View
import com.ixnoto.viewer.renvirio.MostLikedFragment

/**
 * A link in a text, by [kind]: 1 the liked photos page's membership offer ([target] its
 * MostLikedFragment) opens the membership upgrade.
 */
class LinkClickAction(private val kind: Int, private val target: Any?) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            // For kind 1, target must be a MostLikedFragment or the cast throws. Other kinds do
            // nothing.
            1 -> (target as MostLikedFragment).openUpgradeMembership()
        }
    }
}
