package app.feed.images

import android.view.MenuItem
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Starts or clears the animation of a menu icon.
 */
class TaskRunnable(item: MenuItem?, private val reset: Boolean) : Runnable {
    private var mode = 0
    private var item: MenuItem? = null

    override fun run() {
        when (mode) {
            0 -> {
                // Assumes the icon was already replaced with AnimatedVectorDrawableCompat, as applyMenuIcon does. Any other
                // icon type throws here.
                val drawable = item!!.icon as AnimatedVectorDrawableCompat
                if (reset) {
                    drawable.clearAnimationCallbacks()
                } else {
                    // The callback is registered before start so it is attached from the first
                    // frame.
                    drawable.registerAnimationCallback(ItemAnimatedDrawableCallback(0, drawable))
                    drawable.start()
                }
            }
        }
    }

    init {
        mode = 0
        this.item = item
    }
}
