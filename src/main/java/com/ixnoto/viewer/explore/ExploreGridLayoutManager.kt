/*
 * Supplies a staggered grid layout for explore lists. Predictive item animations are turned off,
 * so RecyclerView skips the pre-layout pass that those animations need.
 */
package com.ixnoto.viewer.explore

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Staggered grid layout manager with predictive item animations disabled.
 */
class ExploreGridLayoutManager :
    StaggeredGridLayoutManager {

    /**
     * Grids built in code are always vertical, and only the span count is chosen.
     */
    constructor(spanCount: Int) : super(spanCount, VERTICAL)
    /**
     * Used when the manager is inflated from XML, where attributes set the orientation and spans.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
