/*
 * Binds an existing toolbar view rather than inflating one: bind finds the card and the next
 * button inside it, and the view itself becomes the root.
 */
package app.binding

import android.view.View
import android.widget.Button
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * Binding of the upload picker's toolbar card (layout toolbar_with_container, view toolbar): the
 * rounded card and its next button.
 */
class ToolbarBinding(
    private val rootView: View,
    @JvmField val cardView: View,
    @JvmField val nextButton: Button
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding {
            // Each lookup throws a NullPointerException naming the missing resource, so bind fails
            // before any binding is built.
            val cardView = view.findViewById<View>(R.id.card_view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_view))
            val nextButton = view.findViewById<Button>(R.id.next_button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.next_button))
            return ToolbarBinding(view, cardView, nextButton)
        }
    }
}
