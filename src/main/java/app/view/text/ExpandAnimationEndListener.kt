/*
 * Finishes an expand or collapse height animation on PxExpandableTextView. Mode 0 ends a collapse
 * and any other mode ends an expansion. Both clear isAnimating and return the height to
 * WRAP_CONTENT.
 */
package app.view.text

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.ixnoto.components.views.textviews.PxExpandableTextView

class ExpandAnimationEndListener(val view: PxExpandableTextView, val mode:Int):AnimatorListenerAdapter(){

    override fun onAnimationEnd(animation: Animator) {
        val zero: Int = 0
        when(mode){
            zero->{
                view.isExpanded = false
                view.isAnimating = false
                // maxLines is restored before the height goes back to WRAP_CONTENT, so the wrapped
                // height measures only the collapsed lines.
                view.maxLines = view.collapsedMaxLines
                val layoutParams = view.layoutParams
                // set height to be auto
                layoutParams.height = WRAP_CONTENT
                view.layoutParams = layoutParams
            }
            else -> {
                // set height to be auto
                val layoutParams = view.layoutParams
                layoutParams.height = WRAP_CONTENT
                view.layoutParams = layoutParams
                view.isExpanded = true
                view.isAnimating = false
            }
        }
    }
}
