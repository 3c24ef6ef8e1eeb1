package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of fragment_offline_viewing: the offline switch, its description and the progress. */
class OfflineViewingBinding(
    private val rootView: View,
    @JvmField val offlineSwitch: SwitchCompat,
    @JvmField val descriptionText: TextView,
    @JvmField val infoLayout: View,
    @JvmField val progressBar: ProgressBar,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflineViewingBinding {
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
        )
    }
}
