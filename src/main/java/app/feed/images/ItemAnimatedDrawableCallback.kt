/*
 * An AnimationCallback that starts its drawable again whenever the animation ends, so a one-shot
 * animated vector icon keeps looping for as long as the callback stays registered.
 */
package app.feed.images

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Keeps an animated menu icon running ([kind] 0: the offline-download icon while a download
 * runs): each time the animation ends it starts again, until TaskRunnable clears the callbacks.
 */
class ItemAnimatedDrawableCallback(private val kind: Int, private val drawable: AnimatedVectorDrawableCompat) :
    Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(animated: Drawable?) {
        // The held drawable is restarted and the animated argument is ignored.
        drawable.start()
    }
}
