/*
 * Binds the licensing bridge. inflate creates the layout unattached, adds it to parent if asked,
 * and looks up the toolbar and the snackbar container. It groups the bottom bar's image, text and
 * button in a nested BottomBar, so callers can pass the bar around as one value. rootView is
 * public here, unlike in most other bindings.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of the licensing bridge (layout licensing_bridge, LicensingBridgeFragment): the
 * toolbar, the container of its child screen (R.id.root_licensing_fragment), the bottom bar and
 * the snackbar's container.
 */
class LicensingLinkSpan(
    @JvmField val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val bottomBar: BottomBar,
    @JvmField val snackbarLayout: CoordinatorLayout,
) : BoundView {

    /** The bottom bar: its background image, its text (the terms link) and its button. */
    class BottomBar(
        @JvmField val bottomImage: ImageView,
        @JvmField val bottomTextView: TextView,
        @JvmField val actionButton: AppCompatButton,
    ) {
        /** The button under the name the uploaded photos' screen uses. */
        val bottomButton: AppCompatButton get() = actionButton
    }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LicensingLinkSpan {
            // Passing false makes root the bridge layout itself, so every id below is searched
            // within it and getRoot returns it.
            val root = inflater.inflate(R.layout.licensing_bridge, parent, false)
            // When parent is null nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            // BottomBar's three views are looked up from the same root as the rest; the nesting
            // only groups them. Adding a bar view means changing BottomBar's constructor and this
            // call together.
            return LicensingLinkSpan(
                root,
                root.findViewById(R.id.licensing_bridge_toolbar),
                BottomBar(
                    root.findViewById(R.id.licensing_bridge_bottom_image),
                    root.findViewById(R.id.licensing_bridge_bottom_text),
                    root.findViewById(R.id.licensing_bridge_action_button),
                ),
                root.findViewById(R.id.licensing_bridge_snackbar_layout),
            )
        }
    }
}
