/*
 * Wraps the photo card demo layout, whose root must be a NestedScrollView. inflate creates it
 * detached, attaches it when asked and looks up the card and the button by id. rootView is public
 * as well as returned by getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotoCardView

/**
 * The views of the components demo's photo card screen (layout photo_card_component): one photo
 * card and the button that has it bind its photo again.
 */
class PhotoCardBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val cardView: PhotoCardView,
    @JvmField val notifyChangeButton: Button,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotoCardBinding {
            // The cast throws ClassCastException if the layout's root is any other view type.
            val root = inflater.inflate(R.layout.photo_card_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            return PhotoCardBinding(
                root,
                root.findViewById(R.id.photo_card_component_card),
                root.findViewById(R.id.photo_card_component_notify_change),
            )
        }
    }
}
