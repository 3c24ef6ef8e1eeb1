/*
 * Holds the additional info step's views, grouped as the layout groups them: the bottom progress
 * bar in ProgressLayout and the EXIF switch and fields in ExifInputs. The same views are also
 * exposed under other names, as getters that return existing fields. inflate is the only entry
 * point: it inflates the layout, optionally attaches it, and looks up every id in constructor
 * order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.views.PhotoInfoCarouselView

/**
 * The views of the upload flow's additional info step (layout fragment_additional_info,
 * AdditionalInfoFragment). The EXIF group is reached as exifInputLayout and, by the EXIF field
 * watcher (AdditionalInfoWatcher), as placeholder.
 */
class AdditionalInfoBinding(
    @JvmField val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val progressLayout: ProgressLayout,
    @JvmField val carouselInfoCard: PhotoInfoCarouselView,
    @JvmField val privacyTextView: TextView,
    @JvmField val watermarkSwitch: SwitchCompat,
    @JvmField val exifInputLayout: ExifInputs,
    @JvmField val uploadProgressBar: ProgressBar,
    @JvmField val doneButton: View,
) : BoundView {

    /** The bottom bar: its container, the photos' progress view and the cancel button. */
    class ProgressLayout(@JvmField val container: View, @JvmField val photoAllPx: View, @JvmField val cancelTransfer: View)

    /** The EXIF switch and fields. */
    class ExifInputs(
        @JvmField val exifSwitch: View,
        @JvmField val exifCameraInput: View,
        @JvmField val exifLensInput: View,
        @JvmField val exifFocalLengthInput: View,
        @JvmField val exifShutterSpeedInput: View,
        @JvmField val exifApertureInput: View,
        @JvmField val exifIsoInput: View,
        /** The group of the six fields (a ConstraintLayout Group), shown while EXIF is included. */
        @JvmField val exifDataEditGroup: View,
    ) {
        /**
         * Both sets of names, with and without the Input suffix, return the same exif* views, so
         * nothing is stored twice.
         */
        val cameraInput: View get() = exifCameraInput
        val lensInput: View get() = exifLensInput
        val focalLengthInput: View get() = exifFocalLengthInput
        val shutterSpeedInput: View get() = exifShutterSpeedInput
        val apertureInput: View get() = exifApertureInput
        val isoInput: View get() = exifIsoInput
        val camera: View get() = exifCameraInput
        val lens: View get() = exifLensInput
        val focalLength: View get() = exifFocalLengthInput
        val shutterSpeed: View get() = exifShutterSpeedInput
        val aperture: View get() = exifApertureInput
        val iso: View get() = exifIsoInput
    }

    /** The bottom bar as the screen's handlers reach it: the photos' progress and the done (next) button. */
    class RefreshHolder(@JvmField val photoProgress: View, @JvmField val nextButton: View)

    /**
     * A getter, not a copy: placeholder and exifInputLayout are the same ExifInputs object.
     */
    val placeholder: ExifInputs get() = exifInputLayout

    // The same views under the names that the screen's handlers (app.upload.info) use.
    val carousel: PhotoInfoCarouselView get() = carouselInfoCard
    /** The privacy text (the photo privacy screen is opened with it and its result is shown in it). */
    val titleText: TextView get() = privacyTextView
    /**
     * toggle is the watermark switch and linearProgress the upload progress bar, the same objects
     * as their fields.
     */
    val toggle: SwitchCompat get() = watermarkSwitch
    val linearProgress: ProgressBar get() = uploadProgressBar
    /**
     * A new RefreshHolder is built on every read, wrapping photoAllPx and doneButton. Two reads
     * hold the same views in different holder objects.
     */
    val refreshHolder: RefreshHolder get() = RefreshHolder(progressLayout.photoAllPx, doneButton)
    /**
     * The root view itself is handed out as the snackbar layout.
     */
    val uploadSnackbarLayout: View get() = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdditionalInfoBinding {
            // The parent supplies only the layout params here; the root joins it when
            // attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.fragment_additional_info, parent, false)
            if (attachToParent) parent?.addView(root)
            // There is no separate bind, so the lookups happen here, nested in the constructors'
            // order. Every id must exist, because all the fields are non-null.
            return AdditionalInfoBinding(
                root,
                root.findViewById(R.id.additional_info_toolbar),
                ProgressLayout(
                    root.findViewById(R.id.additional_info_progress_layout),
                    root.findViewById(R.id.additional_info_all_photos_progress),
                    root.findViewById(R.id.additional_info_cancel),
                ),
                root.findViewById(R.id.additional_info_carousel),
                root.findViewById(R.id.additional_info_privacy),
                root.findViewById(R.id.additional_info_watermark),
                ExifInputs(
                    root.findViewById(R.id.additional_info_exif_switch),
                    root.findViewById(R.id.additional_info_exif_camera),
                    root.findViewById(R.id.additional_info_exif_lens),
                    root.findViewById(R.id.additional_info_exif_focal_length),
                    root.findViewById(R.id.additional_info_exif_shutter_speed),
                    root.findViewById(R.id.additional_info_exif_aperture),
                    root.findViewById(R.id.additional_info_exif_iso),
                    root.findViewById(R.id.additional_info_exif_edit_group),
                ),
                root.findViewById(R.id.additional_info_upload_progress),
                root.findViewById(R.id.additional_info_done),
            )
        }
    }
}
