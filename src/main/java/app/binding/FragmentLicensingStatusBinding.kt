/*
 * Gives the licensing status screen typed access to its views. inflate builds the layout, attaches
 * it only when asked, then resolves each child by id into the constructor. Lookups go through a
 * local helper that throws a NullPointerException naming the missing resource, so an absent view
 * fails at inflation with a readable message rather than at first use. Ids are matched to
 * parameters only by position, so adding or reordering a view means changing the constructor and
 * the argument list together.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.licensing.ExpandableMessageView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** Binding of layout fragment_licensing_status (LicensingStatusFragment and its observers). */
class FragmentLicensingStatusBinding(
    private val rootView: View,
    @JvmField val snackbarLayout: CoordinatorLayout,
    @JvmField val scrollView: ScrollView,
    @JvmField val photoImage: ImageView,
    @JvmField val uploadProgressLayout: View,
    @JvmField val uploadProgressBar: ProgressBar,
    @JvmField val uploadProgressText: TextView,
    @JvmField val statusMessage: View,
    @JvmField val statusIcon: ImageView,
    @JvmField val statusMessageTextView: TextView,
    @JvmField val tipsView: View,
    @JvmField val tipsTitleTextView: TextView,
    @JvmField val tipsTextView: TextView,
    @JvmField val messageText: ExpandableMessageView,
    @JvmField val showMoreToggle: TextView,
    @JvmField val explanationText: ExpandableMessageView,
    @JvmField val headerActionTextView: TextView,
    @JvmField val changeRequiredListView: RecyclerView,
    @JvmField val releasesLayout: View,
    @JvmField val releaseSignedLabel: TextView,
    @JvmField val releaseSignedTextView: TextView,
    @JvmField val modelReleaseTextView: TextView,
    @JvmField val modelReleaseListView: RecyclerView,
    @JvmField val propertyReleaseTextView: TextView,
    @JvmField val propertyReleaseListView: RecyclerView,
    @JvmField val bottomLayout: View,
    @JvmField val buttonContainer: View,
    @JvmField val sendButton: Button
) : BoundView {

    /**
     * rootView is the inflated layout itself, not any of the named children.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLicensingStatusBinding {
            // The layout is inflated with attach set to false and added by hand afterwards, so
            // root is always the layout's own view. With the inflater's own attach flag, the
            // returned view would be the parent instead.
            val root = inflater.inflate(R.layout.fragment_licensing_status, parent, false)
            // A null parent turns the attach request into a no-op rather than an error.
            if (attachToParent) parent?.addView(root)
            // find is generic in its return type, so each call's T is inferred from the
            // constructor parameter it fills. A view of the wrong class shows up as a
            // ClassCastException at that argument.
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional: each find result goes to the parameter in the same place,
            // so this id list must keep the constructor's order.
            return FragmentLicensingStatusBinding(
                root, find(R.id.licensing_status_snackbar_layout), find(R.id.licensing_status_scroll_view),
                find(R.id.licensing_status_photo_image), find(R.id.licensing_status_upload_progress_layout),
                find(R.id.licensing_status_upload_progress_bar), find(R.id.licensing_status_upload_progress_text),
                find(R.id.licensing_status_message), find(R.id.licensing_status_icon), find(R.id.licensing_status_message_text_view),
                find(R.id.licensing_status_tips_view), find(R.id.licensing_status_tips_title), find(R.id.licensing_status_tips_text),
                find(R.id.licensing_explanation_text), find(R.id.licensing_status_show_more_toggle),
                find(R.id.licensing_explanation_text), find(R.id.licensing_status_header_action),
                find(R.id.licensing_status_change_required_list), find(R.id.licensing_status_releases_layout),
                find(R.id.licensing_status_release_signed_label), find(R.id.licensing_status_release_signed_text),
                find(R.id.licensing_status_model_release_title), find(R.id.licensing_status_model_release_list),
                find(R.id.licensing_status_property_release_title), find(R.id.licensing_status_property_release_list),
                find(R.id.licensing_status_bottom_layout), find(R.id.licensing_status_button_container),
                find(R.id.licensing_status_send_button)
            )
        }
    }
}
