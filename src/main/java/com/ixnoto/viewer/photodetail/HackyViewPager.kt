/*
 * A ViewPager that lets a zoomed PxImageViewTouch pan sideways before a swipe turns the page. The
 * pager asks canScroll, and the default walks its child views calling canScroll on each, so this
 * override answers for every PxImageViewTouch it reaches. Setting scrollable to false makes
 * canScroll always report true, so the pager never takes over a drag.
 */
package com.ixnoto.viewer.photodetail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixnoto.components.views.photo.PxImageViewTouch
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class HackyViewPager
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ViewPager(context, attrs) {
        var scrollable: Boolean = true

        override fun canScroll(
            v: View,
            checkV: Boolean,
            dx: Int,
            x: Int,
            y: Int,
        ): Boolean {
            if (!scrollable) return true
            return when (v) {
                is PxImageViewTouch -> {
                    // bitmapRect must be non-null, or this throws.
                    val touch = v as PxImageViewTouch
                    val imgBounds = touch.bitmapRect!!
                    val displayRect = Rect()
                    touch.getGlobalVisibleRect(displayRect)
                    // Rounds the bounds inward to whole pixels, e.g. left 10.4 becomes 11 and
                    // right 500.7 becomes 500.
                    imgBounds.run {
                        bottom = floor(bottom)
                        left = ceil(left)
                        right = floor(right)
                        top = ceil(top)
                    }
                    // The image can still pan while its edge in the scroll direction
                    // is more than a pixel away from the visible edge.
                    if (!touch.viewportRect.contains(imgBounds) && run {
                            // A negative dx checks the right edge, any other dx the left; e.g.
                            // image right 1200 against display right 1080 gives 120, so the image
                            // keeps the gesture, while a gap of 0 or 1 hands it to the pager.
                            val diff =
                                if (dx < 0) {
                                    abs(imgBounds.right - displayRect.right)
                                } else {
                                    abs(imgBounds.left - displayRect.left)
                                }
                            diff > 1
                        }
                    ) {
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    // Non-image views use the default check, which also walks into their children.
                    super.canScroll(v, checkV, dx, x, y)
                }
            }
        }
    }
