/*
 * Applies each frame of a height animation to PxExpandableTextView, and both modes do the same
 * thing.
 */
package app.view.text

import android.animation.ValueAnimator
import com.ixnoto.components.views.textviews.PxExpandableTextView

class HeightAnimationUpdater(val view: PxExpandableTextView, val mode: Int):ValueAnimator.AnimatorUpdateListener{

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val zero: Int = 0
        when(mode){
            zero->{
                // The animator must produce Int values, as from ValueAnimator.ofInt, or this cast
                // throws.
                val value = valueAnimator.animatedValue as Int
                view.setHeight(value)
            }
            else->{
                val value = valueAnimator.animatedValue as Int
                view.setHeight(value)
            }
        }
    }
}
