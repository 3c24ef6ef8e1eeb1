/*
 * Gives a caller the photographer card screen's views as fields, found once right after inflation.
 * inflate builds the layout, attaches it on request and reads the card and the source link by id.
 * getRoot returns the scroll view that wraps them.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotographerCardView

/**
 * The views of the components demo's photographer card screen (layout
 * photographer_card_component): one photographer card and, under it, the link to its source.
 */
class PhotographerCardComponentBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val card: PhotographerCardView,
    @JvmField val linkToSource: TextView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotographerCardComponentBinding {
            // The layout is inflated detached and added afterwards, so with a null parent
            // attachToParent adds nothing and a binding still comes back.
            val root = inflater.inflate(R.layout.photographer_card_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            return PhotographerCardComponentBinding(
                root,
                root.findViewById(R.id.photographer_card_component_card),
                root.findViewById(R.id.photographer_card_component_link_to_source),
            )
        }
    }
}
