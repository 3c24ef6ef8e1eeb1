package com.ixnoto.components.views.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * A RecyclerView that takes a drag only in the direction it scrolls, so a horizontal drag over a
 * vertical list reaches the horizontal lists inside it, and the other way round.
 */
open class SingleDirectionScrollingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PxRecyclerView(context, attrs, defStyle) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - startX)
                val dy = abs(event.y - startY)
                val manager = layoutManager
                if (dx > touchSlop || dy > touchSlop) {
                    val vertical = manager?.canScrollVertically() == true
                    val horizontal = manager?.canScrollHorizontally() == true
                    // A drag across the scroll direction is left to the children.
                    if (vertical && !horizontal && dx > dy) return false
                    if (horizontal && !vertical && dy > dx) return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
