/*
 * Looks up the highlights banner's title, image, button and card list once under the given view
 * and keeps them as Java fields. Unlike the ViewBinding classes it has no getRoot, only the root
 * field.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R

/**
 * The views of the stats highlights banner (layout cell_activities_highlights_banner, merged into
 * the bell.StatsHighlightsItemView that inflates it): the upsell title, image and button over the
 * row of highlight cards.
 */
class CellActivitiesHighlightsBannerBinding(
    @JvmField val root: View,
    @JvmField val title: TextView,
    @JvmField val upsellImage: ImageView,
    @JvmField val button: Button,
    @JvmField val recyclerView: RecyclerView,
) {
    companion object {
        /**
         * Ids map to differently named fields, for example highlights_button to button, so
         * renaming an id means editing this list.
         */
        @JvmStatic
        fun bind(view: View): CellActivitiesHighlightsBannerBinding = CellActivitiesHighlightsBannerBinding(
            view,
            view.findViewById(R.id.highlights_title),
            view.findViewById(R.id.upsell_image),
            view.findViewById(R.id.highlights_button),
            view.findViewById(R.id.highlights_recycler_view),
        )
    }
}
