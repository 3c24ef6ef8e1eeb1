/*
 * Holds the report screen's title and seven reason buttons, all handed in already found, so
 * whoever builds it does the lookups. kind is stored as given and is not read here.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout/fragment_report_content (ReportContentFragment): the title and one button per reason. */
class ReportContentBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val copyrightButton: Button,
    @JvmField val messengerButton: Button,
    @JvmField val adultContentButton: Button,
    @JvmField val offensiveButton: Button,
    @JvmField val offtopicButton: Button,
    @JvmField val spamButton: Button,
    @JvmField val wrongContentButton: Button,
    @JvmField val titleView: TextView,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): View = rootLayout
}
