/*
 * Groups small helpers for the upload and licensing screens. Every elevation method ends in
 * applyElevation, which scales dp by the display density. makeArgs fills the advanced details
 * screen's bundle, with exif defaulting to true and useMobileApi to false. That screen's returned
 * EXIF data is read back by getExifData under the same KEY_EXIF_DATA, and a missing value or one
 * of another class gives an empty ExifData. buildArgs fills the location chooser's bundle for its
 * state or province step, with the country and any state already chosen.
 */
package ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.LocationNode
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment

/**
 * The upload and licensing screens' shared helpers: bar elevation, the API client, and the
 * argument bundles of the advanced details and location screens.
 */
object ServiceLocator {

    /** Lifts [view] by [elevationDp]. */
    @JvmStatic
    fun applyElevation(context: Context, view: View, elevationDp: Float) {
        // Elevation is set in pixels, so 4dp at density 2.75 gives 11px.
        view.elevation = elevationDp * context.resources.displayMetrics.density
    }

    /**
     * setToolbarElevation, styleContainer, styleView, applyStyle and setup all do exactly what
     * applyElevation does and differ only in name.
     */
    @JvmStatic
    fun setToolbarElevation(context: Context, view: View, elevationDp: Float) = applyElevation(context, view, elevationDp)

    @JvmStatic
    fun styleContainer(context: Context, view: View, elevationDp: Float) = applyElevation(context, view, elevationDp)

    @JvmStatic
    fun styleView(context: Context, view: View, elevationDp: Float) = applyElevation(context, view, elevationDp)

    @JvmStatic
    fun applyStyle(context: Context, view: View, elevationDp: Float) = applyElevation(context, view, elevationDp)

    @JvmStatic
    fun setup(context: Context, view: View, elevationDp: Float) = applyElevation(context, view, elevationDp)

    @JvmStatic
    fun getApiClient(): ApiClient = ApiClient.getInstance()

    /** This helper itself (the upload form's view model asks it to refresh the membership). */
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    /** Loads the signed-in user's membership into the store, where the upload form listens for it. */
    fun refresh(): io.reactivex.disposables.Disposable = ApiClient.getInstance().fetchMembership()

    /** The EXIF details the advanced details screen returned (empty without any). */
    @JvmStatic
    fun getExifData(data: Intent): ExifData =
        data.getSerializableExtra(AdvancedDetailsFragment.KEY_EXIF_DATA) as? ExifData ?: ExifData()

    /** The arguments of the advanced details screen. */
    @JvmStatic
    fun makeArgs(watermark: Boolean, photoCount: Int, exif: Boolean?, useMobileApi: Boolean?, exifData: ExifData?): Bundle =
        bundleOf(
            AdvancedDetailsFragment.KEY_WATERMARK to watermark,
            AdvancedDetailsFragment.KEY_EXIF to (exif ?: true),
            AdvancedDetailsFragment.KEY_EXIF_DATA to exifData,
            "AdvancedDetailsFragment.KEY_PHOTO_COUNT" to photoCount,
            "AdvancedDetailsFragment.KEY_USE_MOBILE_API" to (useMobileApi ?: false)
        )

    /** The arguments of the state/province step of the location chooser. */
    @JvmStatic
    fun buildArgs(currentCountry: LocationNode?, chosenStateProvince: LocationNode?): Bundle = bundleOf(
        "ChooseLocationFragment.KEY_CATEGORY" to ChooseLocationFragment.VALUE_CATEGORY_STATE_PROVINCE,
        "ChooseLocationFragment.KEY_CHOSEN_COUNTRY" to currentCountry,
        "ChooseLocationFragment.KEY_CHOSEN_STATE_PROVINCE" to chosenStateProvince
    )
}
