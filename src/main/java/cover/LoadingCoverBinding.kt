/*
 * Holds the loading cover's views, passed in by the creator, and looks up the percentage text
 * itself when constructed.
 */
package cover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.viewbinding.BoundView
import com.ixnoto.components.views.loading.DoughnutProgressBar
import com.ixnoto.viewer.R

/**
 * The views of layout_loading_cover: the image, the progress group with its bar and percentage,
 * and the failure group with its retry and error texts.
 */
class LoadingCoverBinding(
    private val rootView: View,
    @JvmField val img: ImageView,
    @JvmField val progressGroup: Group,
    @JvmField val progressBar: DoughnutProgressBar,
    @JvmField val failedGroup: Group,
    @JvmField val retryText: TextView,
    @JvmField val errorText: TextView
) : BoundView {
    /**
     * The percentage text is found in the root at construction; if the layout lacks the id, the !!
     * throws NullPointerException there.
     */
    @JvmField val percentText: TextView = rootView.findViewById<TextView>(R.id.percent_text)!!

    override fun getRoot(): View = rootView
}
