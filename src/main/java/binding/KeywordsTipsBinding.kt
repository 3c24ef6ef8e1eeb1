/*
 * Binds an already inflated keyword tips view by finding its dismiss text and got-it button. It
 * fails at once if either id is absent.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** Binding of layout keywords_tips (the keyword tips dialog): its two closing buttons. */
class KeywordsTipsBinding(
    private val rootView: View,
    @JvmField val dismissText: TextView,
    @JvmField val gotItButton: Button
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): KeywordsTipsBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return KeywordsTipsBinding(view, find(R.id.keywords_tips_dismiss), find(R.id.keywords_tips_got_it))
        }
    }
}
