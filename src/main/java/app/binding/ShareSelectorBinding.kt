/*
 * Exposes the share sheet's views as fields. inflate creates the share_selector layout detached,
 * adds it on request and delegates to bind. bind reads every child by id from whatever root it is
 * given, so it also serves a layout that is already on screen. The option group is reachable both
 * as sharingVersionRadioGroup and as radioGroup, which are one object.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The views of share_selector: the share sheet's texts, its two share options and the preview. */
class ShareSelectorBinding(
    private val rootView: View,
    @JvmField val tvDialogTitle: TextView,
    @JvmField val tvDialogSubtitle: TextView,
    @JvmField val sharingVersionRadioGroup: RadioGroup,
    @JvmField val rbThisVersion: RadioButton,
    @JvmField val rbAllVersions: RadioButton,
    @JvmField val previewGroup: View,
    @JvmField val previewImageView: ImageView,
    @JvmField val linkTextView: TextView,
    @JvmField val tvShareLinkDisclaimer: TextView,
    @JvmField val copyLinkButton: Button,
) : ViewBinding {

    /** The option group under its other name. */
    @JvmField
    val radioGroup: RadioGroup = sharingVersionRadioGroup

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShareSelectorBinding {
            // There is no cast here, so the root may be any View type.
            val root = inflater.inflate(R.layout.share_selector, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments follow the constructor's parameter order. The root comes first, and
         * getRoot returns it.
         */
        @JvmStatic
        fun bind(root: View) = ShareSelectorBinding(
            root,
            root.findViewById(R.id.tv_dialog_title),
            root.findViewById(R.id.tv_dialog_subtitle),
            root.findViewById(R.id.sharing_version_radio_group),
            root.findViewById(R.id.rb_this_version),
            root.findViewById(R.id.rb_all_versions),
            root.findViewById(R.id.preview_group),
            root.findViewById(R.id.preview_image_view),
            root.findViewById(R.id.link_text_view),
            root.findViewById(R.id.tv_share_link_disclaimer),
            root.findViewById(R.id.copy_link_button),
        )
    }
}
