/*
 * Opens the photos of a discover feature as a PhotosFragment in a HeadlessFragmentStackActivity,
 * adding the tapped card's position to the fragment's arguments.
 */
package com.ixnoto.viewer.discover.photos.views

import android.content.Context
import android.view.View
import app.photos2.PhotosFragmentFactory
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.discover.DiscoverItemV2

/** Where the discover cards lead. */
object IntentHelpers {
    /**
     * Opens the photos of the discover feature named [feature] (its wire name, e.g. "popular"), from the card
     * [view] at [position] of its section; nothing for an unknown feature.
     */
    @JvmStatic
    fun openDiscoverItem(context: Context, feature: String?, position: Int, view: View) {
        // Takes the first Feature constant whose feature string equals the one given. A null or
        // unknown value returns without opening anything.
        val found = DiscoverItemV2.Feature.values().firstOrNull { it.feature == feature } ?: return
        // A feature-type item is built so PhotosFragmentFactory can make the arguments and title
        // from it; updateFeatureHeaders runs before item.title is read.
        val item = DiscoverItemV2.builder().type(DiscoverItemV2.Type.FEATURE).feature(found).build().updateFeatureHeaders()
        val args = PhotosFragmentFactory().makeArgs(item, null, item.title)
        args.putInt(ARG_POSITION, position)
        // The tapped view goes to start along with the class and the arguments.
        HeadlessFragmentStackActivity.start(context, PhotosFragment::class.java, args, view)
    }

    /** Argument: the position of the tapped card in its section. */
    const val ARG_POSITION = "com.ixnoto.viewer.discover.photos.views.IntentHelpers.ARG_POSITION"
}
