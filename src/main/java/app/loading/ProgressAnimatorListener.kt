/*
 * On each animation frame it stores the animated value and the play time at index in the host's e
 * and f arrays, then asks the view held by the host's c weak reference, if it is still present, to
 * redraw.
 */
package app.loading

import android.animation.ValueAnimator
import android.view.View
import com.ixnoto.components.views.LayoutViews
import java.lang.ref.WeakReference

class ProgressAnimatorListener(val host: LayoutViews, val index: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        (host.e as FloatArray)[index] = valueAnimator.animatedValue as Float
        val currentDuration = host.f as LongArray
        currentDuration[index] = valueAnimator.currentPlayTime
        val view = (host.c as WeakReference<*>?)?.get() as View?
        view?.postInvalidate()
    }
}
