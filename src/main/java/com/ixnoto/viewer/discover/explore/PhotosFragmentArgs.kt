/*
 * Adds a flag saying whether videos play to the photo list's usual arguments. The key is prefixed
 * with PhotosFragment's class name, which keeps it within that fragment's namespace in the bundle.
 */
package com.ixnoto.viewer.discover.explore

import android.os.Bundle
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.core.viewlogger.ViewsLogger.ViewSource

/** The key under which the explore page's photo list is told whether its videos play. */
val shouldPlayVideosKey = PhotosFragment::class.java.name + ".SHOULD_PLAY_VIDEOS"

/**
 * The photo list's arguments (query, endpoint and feed source, as [PhotosFragment.makeArgs] builds
 * them) with the explore page's video flag added.
 */
fun PhotosFragment.Companion.makeArgs(
        restQueryMap: RestQueryMap?,
        endpoint: String?,
        featureName: ViewSource?,
        shouldPlayVideos: Boolean
): Bundle = PhotosFragment.makeArgs(restQueryMap, endpoint, featureName).apply {
    // apply returns the same bundle that PhotosFragment.makeArgs built, so the flag is added to
    // that bundle in place.
    putBoolean(shouldPlayVideosKey, shouldPlayVideos)
}
