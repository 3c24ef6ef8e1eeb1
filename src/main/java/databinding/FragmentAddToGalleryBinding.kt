/*
 * Holds the add-to-gallery sheet's views. inflate builds the layout and hands the result to bind.
 * bind looks up each child once by id and keeps it in a public field, so later reads need no
 * further search.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of the add-to-gallery sheet (layout fragment_add_to_gallery): its title, the close
 * button shown in landscape, and the list of the user's galleries.
 */
class FragmentAddToGalleryBinding(
    private val rootView: View,
    @JvmField val addToGalleryLabel: TextView,
    @JvmField val closeButton: View,
    @JvmField val addToGalleryRv: RecyclerView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater. When it is true and parent is non-null,
         * LayoutInflater returns parent rather than the new layout, so bind searches parent's
         * subtree and getRoot returns parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddToGalleryBinding =
            bind(inflater.inflate(R.layout.fragment_add_to_gallery, parent, attachToParent))

        /**
         * Looks up each id once in the given view's subtree. Arguments go to the constructor by
         * position, so a new view needs both a parameter and a lookup at the same place.
         */
        @JvmStatic
        fun bind(view: View): FragmentAddToGalleryBinding = FragmentAddToGalleryBinding(
            view,
            view.findViewById(R.id.add_to_gallery_label),
            view.findViewById(R.id.close_button),
            view.findViewById(R.id.add_to_gallery_rv),
        )
    }
}
