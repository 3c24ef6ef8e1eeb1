/*
 * Inflates the licensing details step and gathers its views into one object. The bottom bar is
 * grouped into ProgressIndicator and the EXIF fields into ExifContainer. Two sets of handlers read
 * this binding, so it adds read-only properties that return the same views under each set's names.
 * Apart from requiredFieldsView, those getters do no lookup and allocate nothing.
 * requiredFieldsView wraps the carousel so that hiding the required-field marks becomes a setter
 * call on PhotoUploadCarouselView.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.keywords.AddKeywordsView
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView

/**
 * The views of the licensing flow's details step (layout fragment_licensing_details,
 * LicensingUploadDetailsFragment): toolbar, carousel, the current photo's fields and rows, the EXIF
 * group and the bottom progress bar (progressIndicator).
 */
class FragmentDetailsBinding(
    @JvmField val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val progressIndicator: ProgressIndicator,
    @JvmField val carousel: PhotoUploadCarouselView,
    @JvmField val titleInput: TextInputField,
    @JvmField val descriptionInput: TextInputField,
    @JvmField val keywordsView: AddKeywordsView,
    @JvmField val categoryRow: View,
    @JvmField val categoryLabel: TextView,
    @JvmField val locationRow: View,
    @JvmField val privacyRow: View,
    @JvmField val privacyText: TextView,
    @JvmField val nsfwSwitch: SwitchCompat,
    @JvmField val exifContainer: ExifContainer,
    @JvmField val locationLabel: TextView,
    @JvmField val categoryText: TextView,
    @JvmField val photoLocation: TextView,
    @JvmField val photoPoi: TextView,
    @JvmField val fileNameText: TextView,
) : BoundView {

    /** The bottom bar: its layout, the uploads' progress view and the done button. */
    class ProgressIndicator(@JvmField val progressContainer: View, @JvmField val progressView: View, @JvmField val doneButton: View) {
        /** The progress view, under the name of the step's older binder (app.upload2.UploadDetailsBinder). */
        val allPhotoView: View get() = progressView
    }

    /** The EXIF group: its header, the switch and the six fields. */
    class ExifContainer(
        @JvmField val headerText: TextView,
        @JvmField val exifSwitch: View,
        @JvmField val cameraInput: View,
        @JvmField val lensInput: View,
        @JvmField val focalLengthInput: View,
        @JvmField val shutterSpeedInput: View,
        @JvmField val apertureInput: View,
        @JvmField val isoInput: View,
        /** The six fields as one group (shown or hidden with the switch by UploadDetailsBinder). */
        @JvmField val exifDataEditGroup: View,
    )

    // The same views under the names that the screen's click handler (app.upload2) uses.
    /** The privacy text (the photo privacy screen is opened with it). */
    val inputText: TextView get() = privacyText
    /**
     * uploadSnackbarLayout returns the screen root itself, not a nested container.
     */
    val uploadSnackbarLayout: View get() = rootView
    /**
     * Each read builds a new RequiredFieldsView. The wrapper holds no state of its own, so callers
     * may keep it or drop it, and every call writes straight to the carousel.
     */
    val requiredFieldsView: RequiredFieldsView get() = RequiredFieldsView(carousel)

    /** The carousel's required-field marks, shown or hidden. */
    class RequiredFieldsView(private val carousel: PhotoUploadCarouselView) {
        fun setHideRequiredField(hide: Boolean) {
            // For example, setHideRequiredField(true) sets the carousel's hideRequiredField to
            // true. What the carousel then draws is decided inside PhotoUploadCarouselView.
            carousel.hideRequiredField = hide
        }
    }

    // The same views under the names that the step's older binder (app.upload2.UploadDetailsBinder) uses.
    val discoverabilityLayout: ProgressIndicator get() = progressIndicator
    /**
     * Like discoverabilityLayout above, which returns the whole ProgressIndicator group, these
     * getters return the objects held by the primary fields, so both sets of handlers act on the
     * same instances.
     */
    val photoCarousel: PhotoUploadCarouselView get() = carousel
    val addKeywordsView: AddKeywordsView get() = keywordsView
    val matureSwitch: SwitchCompat get() = nsfwSwitch
    val exifLayout: ExifContainer get() = exifContainer

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailsBinding {
            // The view is inflated detached, so a parent still supplies layout params. It is added
            // only when attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.fragment_licensing_details, parent, false)
            if (attachToParent) parent?.addView(root)
            // The arguments are positional and many share a type, so each id must sit at the index
            // of its constructor parameter. Swapping two TextView ids, such as the category label
            // and the category text, would still compile and would bind the wrong views.
            return FragmentDetailsBinding(
                root,
                root.findViewById(R.id.licensing_details_toolbar),
                ProgressIndicator(
                    root.findViewById(R.id.licensing_details_progress),
                    root.findViewById(R.id.licensing_details_progress_view),
                    root.findViewById(R.id.licensing_details_done),
                ),
                root.findViewById(R.id.licensing_details_carousel),
                root.findViewById(R.id.licensing_details_title),
                root.findViewById(R.id.licensing_details_description),
                root.findViewById(R.id.licensing_details_keywords),
                root.findViewById(R.id.licensing_details_category_row),
                root.findViewById(R.id.licensing_details_category_label),
                root.findViewById(R.id.licensing_details_location_row),
                root.findViewById(R.id.licensing_details_privacy_row),
                root.findViewById(R.id.licensing_details_privacy_text),
                root.findViewById(R.id.licensing_details_nsfw),
                ExifContainer(
                    root.findViewById(R.id.licensing_details_exif_header),
                    root.findViewById(R.id.licensing_details_exif_switch),
                    root.findViewById(R.id.licensing_details_exif_camera),
                    root.findViewById(R.id.licensing_details_exif_lens),
                    root.findViewById(R.id.licensing_details_exif_focal_length),
                    root.findViewById(R.id.licensing_details_exif_shutter_speed),
                    root.findViewById(R.id.licensing_details_exif_aperture),
                    root.findViewById(R.id.licensing_details_exif_iso),
                    root.findViewById(R.id.licensing_details_exif_edit_group),
                ),
                root.findViewById(R.id.licensing_details_location_label),
                root.findViewById(R.id.licensing_details_category_text),
                root.findViewById(R.id.licensing_details_location_text),
                root.findViewById(R.id.licensing_details_location_poi),
                root.findViewById(R.id.licensing_details_file_name),
            )
        }
    }
}
