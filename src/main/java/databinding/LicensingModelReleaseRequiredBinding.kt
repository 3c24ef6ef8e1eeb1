/*
 * Binds the screen that asks for a model release. inflate creates the layout unattached and adds
 * it to parent if asked. It then looks up the toolbar, the description, the releases' container
 * and list, and the three action buttons in one constructor call.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of licensing_model_release_required (LicensingModelReleaseRequiredFragment). */
class LicensingModelReleaseRequiredBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val descriptionText: TextView,
    @JvmField val releasesLayout: View,
    @JvmField val releasesRecycler: RecyclerView,
    @JvmField val getPermissionButton: Button,
    @JvmField val addReleaseButton: Button,
    @JvmField val skipButton: Button,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LicensingModelReleaseRequiredBinding {
            // Passing false keeps root the new layout, so the lookups search only its subtree and
            // getRoot returns it.
            val root = inflater.inflate(R.layout.licensing_model_release_required, parent, false)
            // When parent is null nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            // Arguments match the constructor by position alone. The three Buttons share a type,
            // so swapping two of their ids here would still compile and bind the wrong button.
            return LicensingModelReleaseRequiredBinding(
                root, root.findViewById(R.id.model_release_required_toolbar),
                root.findViewById(R.id.model_release_required_description),
                root.findViewById(R.id.model_release_required_releases_layout),
                root.findViewById(R.id.model_release_required_releases),
                root.findViewById(R.id.model_release_required_get_permission),
                root.findViewById(R.id.model_release_required_add_release),
                root.findViewById(R.id.model_release_required_skip),
            )
        }
    }
}
