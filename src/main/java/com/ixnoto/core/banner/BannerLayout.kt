/*
 * Wraps a horizontal RecyclerView that fills the frame. A PagerSnapHelper makes each fling settle
 * on a single banner, and a scroll listener is given this layout. Callers supply the banners
 * through setAdapter.
 */
package com.ixnoto.core.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ui.scroll.ScrollListener

/**
 * A horizontal carousel of banners that snaps one banner at a time; [currentPosition] follows the
 * banner that settles fully in view (-1 while none does).
 */
class BannerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Created before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Starts at 0, before any scroll has settled.
     */
    var currentPosition: Int = 0

    init {
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView.addOnScrollListener(ScrollListener(0, this))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter clears the carousel.
        recyclerView.adapter = adapter
    }
}
