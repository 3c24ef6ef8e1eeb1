/*
 * Only hides the card view; nothing is sent, and GONE takes no layout space, so the card's space
 * collapses.
 */
package app.modules.viewer.featured

import android.view.View
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView

/** The card's dismiss button: the card of a photographer that the user doesn't want is taken away. */
class DismissClickListener(val view: FeaturedPhotographerView) : View.OnClickListener {
    override fun onClick(clicked: View) {
        view.visibility = View.GONE
    }
}
