// Part of the stand-in for the pinch-zoom image view library (see zoom/ImageViewTouchBase.kt): the
// frame listener of a zoom animation, zooming the view to the animated scale about a fixed point.
package photoview

import android.animation.ValueAnimator
import zoom.ImageViewTouchBase

class ZoomUpdateListener(private val view: ImageViewTouchBase, private val centerX: Float, private val centerY: Float) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.zoomTo(animation.animatedValue as Float, centerX, centerY)
        view.postInvalidateOnAnimation()
    }
}
