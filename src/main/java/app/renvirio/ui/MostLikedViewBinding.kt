/*
 * Builds a view binding by hand for the most-liked card. inflate attaches the layout's views to
 * the parent it is given, then finds the three child views inside that parent and wraps them with
 * the parent as root.
 */
package app.renvirio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The views of the recommended galleries' card (layout most_liked_view, inflated into MostLikedView). */
class MostLikedViewBinding(
    private val rootView: View,
    @JvmField val recycler: RecyclerView,
    @JvmField val viewMoreButton: Button,
    @JvmField val disableView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MostLikedViewBinding {
            // The two-argument inflate attaches to parent, so the child ids are looked up in
            // parent, and parent itself becomes the binding's root.
            inflater.inflate(R.layout.most_liked_view, parent)
            // The constructor parameters are non-null, so a layout that lacks any of these ids
            // fails here with a NullPointerException instead of later.
            return MostLikedViewBinding(
                parent,
                parent.findViewById(R.id.recycler),
                parent.findViewById(R.id.viewMoreButton),
                parent.findViewById(R.id.disableView),
            )
        }
    }
}
