/*
 * Supplies a chart marker that draws the given drawable at the highlighted entry, the drawable
 * being set once in init when the marker is built.
 */
package com.ixnoto.viewer.stats

import android.content.Context
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.MarkerImage

/** The marker of a stats chart section: [drawable] drawn on the selected point. */
class FocusViewClickHandler(
    private val section: StatsActivitySectionView,
    drawable: Drawable,
    context: Context,
) : MarkerImage(context, 0) {

    init {
        this.drawable = drawable
    }
}
