/*
 * Gives the upload details step typed access to its views. inflate creates the layout with a
 * CoordinatorLayout root, attaches it only on request and resolves every child by id. The three
 * bottom-bar views are grouped into a nested UploadProgress holder built in the same call, so
 * uploadProgress and footerHolder reach them as one unit. Many getters repeat fields under other
 * names; they are computed over the same references, so both names always return the same view.
 * The ids passed to the constructor are positional and must follow its parameter order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.keywords.AddKeywordsView
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView

/**
 * The views of the upload flow's details step (layout fragment_upload_details,
 * UploadDetailsFragment): toolbar, carousel, the current photo's fields and rows, and the bottom
 * progress bar (uploadProgress).
 */
class PhotographerCardBinding2(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val advToolbar: Toolbar,
    @JvmField val uploadProgress: UploadProgress,
    @JvmField val uploadCarouselView: PhotoUploadCarouselView,
    @JvmField val title: TextInputField,
    @JvmField val description: TextInputField,
    @JvmField val addKeywordsView: AddKeywordsView,
    @JvmField val categoryButton: View,
    @JvmField val categoryTextView: TextView,
    @JvmField val locationButton: View,
    @JvmField val locationTextView: TextView,
    @JvmField val nsfwSwitch: SwitchCompat,
    @JvmField val summaryTextView: TextView,
    /** The location's place name (Location.locationText). */
    @JvmField val photoPoi: TextView,
) : BoundView {

    /** The bottom bar: its layout, the uploads' progress view and the show-all button. */
    class UploadProgress(
        @JvmField val scrollAdvLinearLayout: View,
        @JvmField val progressProgressBar: DiscoverabilityAllPhotoView,
        @JvmField val selectPhotoButton: AppCompatButton,
    ) {
        // The same views under the names that the screen's observer (app.upload2) uses.
        val progressView: DiscoverabilityAllPhotoView get() = progressProgressBar
        /**
         * actionButton is the same button that inflate finds under upload_details_show_all.
         */
        val actionButton: AppCompatButton get() = selectPhotoButton
    }

    /** The snackbars' host (the screen's coordinator layout). */
    val uploadSnackbarLayout: CoordinatorLayout get() = rootView

    // The same views under the names that the screen's observer (app.upload2) uses.
    val titleInput: TextInputField get() = title
    /**
     * Each of these getters reads its field on every call and holds no reference of its own, so a
     * getter and its field can never refer to different views.
     */
    val descriptionInput: TextInputField get() = description
    val categoryText: TextView get() = categoryTextView
    val toggleSwitch: SwitchCompat get() = nsfwSwitch
    val photoLocation: TextView get() = locationTextView
    val keywordsView: AddKeywordsView get() = addKeywordsView
    val carouselView: PhotoUploadCarouselView get() = uploadCarouselView
    /**
     * footerHolder returns the nested UploadProgress itself, not one of its views, so callers
     * reach the bar's views through it.
     */
    val footerHolder: UploadProgress get() = uploadProgress

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotographerCardBinding2 {
            // Detached inflation keeps the result as the layout's own root so the cast can
            // succeed. The cast throws ClassCastException if that root is not a CoordinatorLayout.
            val root = inflater.inflate(R.layout.fragment_upload_details, parent, false) as CoordinatorLayout
            // A null parent turns the attach request into a no-op.
            if (attachToParent) parent?.addView(root)
            // UploadProgress is built inline so that its three views come from the same root as
            // the rest. title and description are both TextInputField, so they are told apart only
            // by their position here.
            return PhotographerCardBinding2(
                root,
                root.findViewById(R.id.upload_details_toolbar),
                UploadProgress(
                    root.findViewById(R.id.upload_details_progress),
                    root.findViewById(R.id.upload_details_progress_bar),
                    root.findViewById(R.id.upload_details_show_all),
                ),
                root.findViewById(R.id.upload_details_carousel),
                root.findViewById(R.id.upload_details_title),
                root.findViewById(R.id.upload_details_description),
                root.findViewById(R.id.upload_details_keywords),
                root.findViewById(R.id.upload_details_category_row),
                root.findViewById(R.id.upload_details_category),
                root.findViewById(R.id.upload_details_location_row),
                root.findViewById(R.id.upload_details_location),
                root.findViewById(R.id.upload_details_nsfw),
                root.findViewById(R.id.upload_details_summary),
                root.findViewById(R.id.upload_details_location_poi),
            )
        }
    }
}
