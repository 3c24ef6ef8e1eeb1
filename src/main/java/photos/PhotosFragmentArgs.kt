/*
 * Builds a PhotosFragment and its argument Bundle; the keys are the fragment's companion
 * constants, so the fragment reads back exactly what is written here.
 */
package photos

import android.os.Bundle
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.viewlogger.ViewsLogger

/** A photo list page (PhotosFragment) with [args] (the liked photos page's list). */
fun newFragment(args: Bundle): PhotosFragment = PhotosFragment().apply { arguments = args }

/**
 * The arguments of a photo list page: the request ([endpoint] with [restQuery]), where its photos
 * count as seen ([photosSource]), and the FeedStore key of its list ([listIdentifier]). The page
 * loads as it opens (PhotosFragment has no other mode), so [autoLoad] is not stored.
 */
fun PhotosFragment.Companion.createArgumentsWithDefaults(
    restQuery: QueryMap?,
    endpoint: String,
    photosSource: ViewsLogger.ViewSource?,
    autoLoad: Boolean = true,
    listIdentifier: String?,
): Bundle = Bundle().apply {
    // A null query, source or list identifier is still stored, as a null entry under its key.
    putSerializable(restQueryMapKey, restQuery)
    putString(endpointKey, endpoint)
    // The view source is stored under featureNameKey.
    putSerializable(featureNameKey, photosSource)
    putString(listIdentifierKey, listIdentifier)
}
