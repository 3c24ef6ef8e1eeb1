/*
 * Gives the offline viewing screen typed access to the switch, its description, the progress bar
 * and the storage info views. inflate builds the layout detached, attaches it only when asked and
 * hands the root to bind, which looks each child up by id. bind passes the ids in the
 * constructor's order, so a new view needs its parameter and its lookup added at the same
 * position.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.viewbinding.BoundView
import com.google.android.material.textfield.TextInputLayout
import com.ixnoto.viewer.R

/** The views of fragment_offline_viewing: the offline switch, its description and the progress. */
class OfflineViewingBinding(
    private val rootView: View,
    @JvmField val offlineSwitch: SwitchCompat,
    @JvmField val descriptionText: TextView,
    @JvmField val infoLayout: View,
    @JvmField val progressBar: ProgressBar,
    // The storage texts, the helper and the info card of the info layout (OfflineViewingUiUpdater).
    @JvmField val usedText: TextView,
    @JvmField val availableText: TextView,
    @JvmField val summaryText: TextView,
    @JvmField val helperInput: TextInputLayout,
    @JvmField val offlineViewingInfoCard: View,
    @JvmField val offlineViewingInfoLearnMore: TextView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflineViewingBinding {
            // The layout is inflated detached and added by hand so that bind always gets the
            // layout's own root.
            val root = inflater.inflate(R.layout.fragment_offline_viewing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = OfflineViewingBinding(
            root,
            root.findViewById(R.id.offline_switch),
            root.findViewById(R.id.offline_description),
            root.findViewById(R.id.offline_info),
            root.findViewById(R.id.offline_progress),
            root.findViewById(R.id.offline_used),
            root.findViewById(R.id.offline_available),
            root.findViewById(R.id.offline_summary),
            root.findViewById(R.id.offline_helper),
            root.findViewById(R.id.offline_info_card),
            root.findViewById(R.id.offline_info_learn_more),
        )
    }
}
