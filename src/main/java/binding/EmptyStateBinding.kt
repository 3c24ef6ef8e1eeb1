/*
 * Gives typed access to the views of empty_state_component. inflate builds the tree unattached and
 * adds it to the parent only when asked. It then looks up the two buttons and the empty state
 * message view by id.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.viewbinding.BoundView
import com.ixnoto.components.views.emptystate.EmptyStateMessageView
import com.ixnoto.viewer.R

/** Binding of layout empty_state_component (the components demo's empty state screen). */
class EmptyStateBinding(
    private val rootView: View,
    @JvmField val button1: Button,
    @JvmField val button2: Button,
    @JvmField val emptyState: EmptyStateMessageView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmptyStateBinding {
            // The parent supplies layout params even though the view is not attached. Adding the
            // root by hand keeps the returned root equal to the layout's own root, never the
            // parent.
            val root = inflater.inflate(R.layout.empty_state_component, parent, false)
            if (attachToParent) parent?.addView(root)
            return EmptyStateBinding(
                root,
                root.findViewById(R.id.button1),
                root.findViewById(R.id.button2),
                root.findViewById(R.id.empty_state),
            )
        }
    }
}
