// Stand-in for com.shuhart:bubblepagerindicator (not served by any registry here): the tour's page
// indicator, one dot per page of the ViewPager it follows, the current page's dot filled.
package com.shuhart.bubblepagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class BubblePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), ViewPager.OnPageChangeListener {

    private var pager: ViewPager? = null
    /**
     * The radius, gap and white colour are fixed and attrs go unread, unlike the library, which
     * takes these from XML attributes and scrolls a window of dots.
     */
    private val radius = 4f * resources.displayMetrics.density
    private val gap = 8f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pager?.adapter?.count ?: return
        val current = pager?.currentItem ?: 0
        val width = count * 2 * radius + (count - 1) * gap
        var x = (getWidth() - width) / 2 + radius
        val y = height / 2f
        for (page in 0 until count) {
            paint.style = if (page == current) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
