/*
 * Applies a filter selection to a photos fragment. It writes the chosen values into the fragment's
 * query map, scrolls to the top and shows a progress dialog. It then rebuilds the fragment's
 * arguments from the updated map and rebinds its source with a new page request. If the fragment
 * has no query map, the call does nothing.
 */
package app.photos2

import android.app.ProgressDialog
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.models.discover.DiscoverItemV2
import callbacks.FilterSelectionCallback

class PhotosFilterCallback(
        private val fragment: PhotosFragmentV2,
        private val feature: DiscoverItemV2.Feature
) : FilterSelectionCallback {
    override fun invoke(quality: String, type: String, achievements: String, category: String) {
        val queryParams = fragment.queryMap
        if (queryParams != null) {
            if (feature == DiscoverItemV2.Feature.FRESH) {
                // Only the FRESH feature sets quality. A quality of "0" stores "true" and any
                // other value stores an empty string. Note that put takes the value first and the
                // key second.
                queryParams.put(if ("0" == quality) "true" else "", "quality")
            }

            if (feature == DiscoverItemV2.Feature.EDITORS) {
                queryParams.put(achievements, "attributes")
            }

            queryParams.put(type, "deviceType")
            queryParams.put(category, "only")
            fragment.scrollToPosition(0)
            // If endpoint is null, this throws NullPointerException after the scroll but before
            // the dialog appears.
            val endpoint = fragment.endpoint!!
            val identifier = fragment.listIdentifier
            val photoSource = fragment.photoSource2
            // Reload the list with the new filters while showing a progress dialog
            fragment.autoLoad = false
            val dialog = ProgressDialog(fragment.context)
            fragment.progressDialog = dialog
            dialog.setMessage(fragment.getString(2131952505))
            fragment.progressDialog?.show()
            fragment.arguments = DiscoverPhotosNavigator.createArguments(queryParams, endpoint, photoSource, null, false, identifier, null)
            fragment.queryMap = queryParams
            // The endpoint, identifier and source are written back after the arguments are
            // replaced, so these fields agree with the values just packed into the new bundle.
            fragment.endpoint = endpoint
            fragment.listIdentifier = identifier
            fragment.photoSource2 = photoSource
            fragment.bindSource(fragment.buildPageRequest())
        }

    }
}
