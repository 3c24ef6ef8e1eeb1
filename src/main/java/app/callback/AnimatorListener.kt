package app.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.viewer.main.MainActivity

/**
 * One listener class serves many animations. mode selects the behaviour, and unit must be the type
 * that mode casts it to, or the cast throws: 2 restarts an AnimatorSet (the pulse), 8 hides
 * MainActivity's GDPR banner. (Modes 1, 3, 5-7 and 9-14, R8-merged listeners of library internals:
 * drawables, behaviors, the action bar overlay, frame sequences, were taken out: no app code builds
 * them. Mode 0 is UploadItemHolder's LoadEndListener, mode 4 PxImageViewTouch's ZoomEndListener.)
 */
class AnimatorListener(val mode: Int, val unit: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            2 -> {
                (unit as AnimatorSet).start()
            }
            8 -> {
                val main = unit as MainActivity
                // 8 is View.GONE.
                val visibility = 8
                (main.binding.gdprContainer as ConstraintLayout).visibility = visibility
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
