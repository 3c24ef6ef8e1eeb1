/*
 * Runs balloon animation work chosen by kind. Kind 0 posts a new kind-1 runner for the same
 * Balloon to the main looper. Any other kind picks an Animation and starts it on the FrameLayout
 * reached through d.d. An animationResId set in the balloon's c takes precedence over the
 * mode-based choice.
 */
package balloon

import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.skydoves.balloon.Balloon
import util.CountUtil

class BalloonAnimationRunner (@JvmField val gUtil: Balloon, @JvmField val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      // Schedules the animation on the main thread.
      0 -> {
        with(gUtil) {
          // Even with a zero delay, the kind-1 work runs in a later main-thread message, not
          // inside this call.
          Handler(Looper.getMainLooper()).postDelayed(BalloonAnimationRunner(this, 1), 0L)
        }
      }
      else -> gUtil.let {
        val config = it.c
        val animationResId = config.animationResId
        // Without an explicit animation, the mode and arrow position pick an animation resource.
        val animation: Animation? = if (animationResId == Integer.MIN_VALUE) {
          // CountUtil.ordinal maps animationMode to a case. Modes 1 and 2 choose by arrowPlacement
          // ordinal, and mode 3 loads one fixed resource. Any other value yields null, so no
          // animation starts.
          when (CountUtil.ordinal(config.animationMode)) {
            1 -> {
              // In mode 1 only a left-aligned balloon varies by arrow placement; any other balloon
              // gets a single fixed resource.
              val resId = if (config.isLeftAligned) {
                when (config.arrowPlacement.ordinal) {
                  0 -> 2130771989
                  1 -> 2130771985
                  2 -> 2130771988
                  3 -> 2130771987
                  else -> throw NoWhenBranchMatchedException()
                }
              } else {
                2130771986
              }
              AnimationUtils.loadAnimation(it.b, resId)
            }
            2 -> {
              val resId = when (config.arrowPlacement.ordinal) {
                0 -> 2130771994
                1 -> 2130771991
                2 -> 2130771993
                3 -> 2130771992
                else -> throw NoWhenBranchMatchedException()
              }
              AnimationUtils.loadAnimation(it.b, resId)
            }
            3 -> {
              AnimationUtils.loadAnimation(it.b, 2130771982)
            }
            else -> null
          }
        } else {
          AnimationUtils.loadAnimation(it.b, animationResId)
        }
        if (animation != null) {
          (it.d.d as FrameLayout).startAnimation(animation)
        }
      }
    }
  }
}
