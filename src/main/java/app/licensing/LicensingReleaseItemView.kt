/*
 * Shows one licensing release as a fixed-height row with its filename, a status text and action
 * icons chosen by the release status. The init block inflates the layout, checks the required
 * children and wraps them in a MoodCardBinding. It wires the icons once: primaryView and
 * tertiaryView open dialogs through ReleaseDialogClickListener with the optional TypedDelegate,
 * and secondaryView opens the licensing help article. bind stores the release that those listeners
 * read when tapped, then sets the text and icon visibility.
 */
package app.licensing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diskcache.Identifiable
import app.dispatch4.MoodCardBinding
import app.recycler.ItemBindable
import compat.ContextColorHelper
import app.util.DensityUtils
import views.ViewFinder as ViewLookup
import app.wrapper.TypedDelegate
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import widgets.ConstraintLayoutParams

class LicensingReleaseItemView(
    context: Context,
    delegate: TypedDelegate?
) : ConstraintLayout(context), ItemBindable {

    /**
     * Set by bind; ReleaseDialogClickListener reads it at tap time, so a tap before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var licensingRelease: LicensingRelease
    /**
     * Always false, so bind hides leadingView on every item.
     */
    private val showLeadingIcon: Boolean = false
    private val binding: MoodCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.licensing_item_view, this, true)

        // Reports the first required child view that is missing by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The first missing required child throws a NullPointerException naming its resource.
        val leadingView = ViewLookup.findChildViewById(this, 2131362183) as ImageView?
            ?: missingView(2131362183)
        val textView = ViewLookup.findChildViewById(this, 2131362566) as TextView?
            ?: missingView(2131362566)
        val primaryView = ViewLookup.findChildViewById(this, 2131362954) as ImageView?
            ?: missingView(2131362954)
        val secondaryView = ViewLookup.findChildViewById(this, 2131363356) as ImageView?
            ?: missingView(2131363356)
        val tertiaryView = ViewLookup.findChildViewById(this, 2131363360) as ImageView?
            ?: missingView(2131363360)
        val lastView = ViewLookup.findChildViewById(this, 2131363621) as TextView?
            ?: missingView(2131363621)

        // bind casts these slots back: textView and lastView as TextViews, and the other four as
        // ImageViews.
        binding = MoodCardBinding(
            this,
            leadingView,
            textView,
            primaryView,
            secondaryView,
            tertiaryView,
            lastView,
            17
        )
        // Rows are full width with a fixed height of 62 dp converted to pixels.
        layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dpToPx(62f)
        )
        // The background colour is resolved from the context through ContextColorHelper.
        setBackgroundColor(ContextColorHelper.getColor(context, R.color.background_primary_400))
        // Type 0 opens the get-permission dialog for the bound release.
        primaryView.setOnClickListener(
            ReleaseDialogClickListener(
                delegate,
                this,
                0
            )
        )
        // Type 1 opens the reject info dialog for the bound release.
        tertiaryView.setOnClickListener(
            ReleaseDialogClickListener(
                delegate,
                this,
                1
            )
        )
        // Opens the licensing help-center article directly, so unlike the dialog icons it works
        // without a delegate.
        secondaryView.setOnClickListener {
            context.startActivity(
                ExternalLinks.getReleasesHelpCenterArticleIntent(
                    context,
                    ExternalLinks.LICENSING
                )
            )
        }
    }

    /**
     * dataItem must be a LicensingRelease or the cast throws.
     */
    override fun bind(dataItem: Identifiable) {
        licensingRelease = dataItem as LicensingRelease
        with(binding) {
            (textView as TextView).text = licensingRelease.filename

            val releaseStatus = licensingRelease.status
            // Statuses outside the four listed only get the in-progress text and a hidden
            // tertiaryView, while primaryView and secondaryView keep the visibility set by earlier
            // binds.
            when (releaseStatus) {
                // Pending shows the primaryView action unless the release sets hideMore.
                ReleaseStatus.PENDING -> {
                    (lastView as TextView).text = context.getString(R.string.licensing_in_progress)
                    (primaryView as ImageView).visibility = if (licensingRelease.hideMore) GONE else VISIBLE
                    (secondaryView as ImageView).visibility = GONE
                    (tertiaryView as ImageView).visibility = GONE
                }
                // A rejected photo shows only the help-article icon.
                ReleaseStatus.REJECTED_PHOTO -> {
                    (lastView as TextView).text = context.getString(R.string.licensing_needed)
                    (primaryView as ImageView).visibility = GONE
                    (secondaryView as ImageView).visibility = VISIBLE
                    (tertiaryView as ImageView).visibility = GONE
                }
                // Rejected shows the reject info action.
                ReleaseStatus.REJECTED -> {
                    (lastView as TextView).text = context.getString(R.string.permission_not_received)
                    (primaryView as ImageView).visibility = GONE
                    (secondaryView as ImageView).visibility = GONE
                    (tertiaryView as ImageView).visibility = VISIBLE
                }
                // Signed shows the same help-article icon as a rejected photo.
                ReleaseStatus.SIGNED -> {
                    (lastView as TextView).text = context.getString(R.string.licensing_done)
                    (primaryView as ImageView).visibility = GONE
                    (secondaryView as ImageView).visibility = VISIBLE
                    (tertiaryView as ImageView).visibility = GONE
                }
                else -> {
                    (lastView as TextView).text = context.getString(R.string.licensing_in_progress)
                    (tertiaryView as ImageView).visibility = GONE
                }
            }
            (leadingView as ImageView).visibility = if (showLeadingIcon) VISIBLE else GONE
        }
    }
}
