/*
 * Wraps the story card screen: inflate builds the scroll view layout, attaches it on request and
 * finds its single card by id, and getRoot returns the scroll view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.QuasaTixCardView

/**
 * The views of the components demo's story card screen (layout quasatix_card_component): one
 * story card in a scroll view.
 */
class QuasaTixCardComponentBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val card: QuasaTixCardView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuasaTixCardComponentBinding {
            val root = inflater.inflate(R.layout.quasatix_card_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            // The card is looked up inside the inflated root, so the optional attach does not
            // change what is found.
            return QuasaTixCardComponentBinding(root, root.findViewById(R.id.quasatix_card_component_card))
        }
    }
}
