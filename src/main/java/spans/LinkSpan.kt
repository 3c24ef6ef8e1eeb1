/*
 * Opens the releases page when the span is tapped, using the fragment's context; a fragment
 * without a context, such as a detached one, ignores the tap.
 */
package spans

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import app.util.ParcelHelper

/** A link in a screen's text ([kind] 3: the model release step's minimum requirements open the releases page). */
class LinkSpan(private val fragment: Fragment, private val kind: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.context?.let { ParcelHelper.openUrl(it, "https://photos.example/licensing/releases") }
    }
}
