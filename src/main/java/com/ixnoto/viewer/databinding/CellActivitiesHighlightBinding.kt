/*
 * Looks up the highlight card's four views under one view and exposes them, with that view, as
 * plain Java fields.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnoto.viewer.R

/**
 * The views of a stat highlight card (layout cell_activities_highlight, merged into the
 * bell.StatHighlightCell that inflates it): the stat's name, its value, the change over the period
 * and the arrow of the change's direction.
 */
class CellActivitiesHighlightBinding(
    @JvmField val root: View,
    @JvmField val statsCellDescription: TextView,
    @JvmField val valueText: TextView,
    @JvmField val periodText: TextView,
    @JvmField val icon: ImageView,
) {
    companion object {
        /**
         * The view passed in becomes root unchanged, so it must be the card's own root or an
         * ancestor containing all four ids.
         */
        @JvmStatic
        fun bind(view: View): CellActivitiesHighlightBinding = CellActivitiesHighlightBinding(
            view,
            view.findViewById(R.id.stats_cell_description),
            view.findViewById(R.id.value_text),
            view.findViewById(R.id.period_text),
            view.findViewById(R.id.icon),
        )
    }
}
