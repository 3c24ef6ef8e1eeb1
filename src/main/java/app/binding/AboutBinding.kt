/*
 * Finds the about screen's views once by id and holds them in fields. The layout is inflated
 * either on its own or into a parent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of fragment_about: the version, the links text and the switch that shows the copyright. */
class AboutBinding(
    private val rootView: View,
    @JvmField val versionName: TextView,
    @JvmField val version: TextView,
    @JvmField val width: CompoundButton,
    @JvmField val layoutCopyright: View,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutBinding {
            // Inflating with attachToParent false and then adding the root gives it layout params
            // from parent while leaving attachment to the flag; with a null parent nothing is
            // attached.
            val root = inflater.inflate(R.layout.fragment_about, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each id must be in the layout: the fields are non-null, so a missing view makes bind
         * throw.
         */
        @JvmStatic
        fun bind(root: View) = AboutBinding(
            root,
            root.findViewById(R.id.about_version_name),
            root.findViewById(R.id.about_links),
            root.findViewById(R.id.about_copyright_switch),
            root.findViewById(R.id.about_copyright),
        )
    }
}
