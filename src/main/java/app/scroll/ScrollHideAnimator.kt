/*
 * Fades and slides one view in or out as screens scroll. onScrolled animates only when the scroll
 * direction differs from the last animated one and the offset has moved more than 100 pixels since
 * then. The view and this state live in one lazily created shared instance, which reset restores.
 */
package app.scroll

import app.core.AppGlobals
import com.ixnoto.components.fragments.ScrollableFragment
import androidx.core.view.ViewCompat
import android.view.View

/**
 * Shows or hides a view depending on the scroll direction.
 */
class ScrollHideAnimator : ScrollListener {

    /**
     * While this is null, onScrolled and reset change nothing.
     */
    var view: View? = null

    /**
     * Sign of dy at the last animation. It starts at 0, so the first nonzero scroll differs from
     * it.
     */
    var lastDirection = 0f

    /**
     * Offset at which the last animation started.
     */
    var scrollOffset = 0

    // Distance the view slides down while hidden.
    val hideOffset = AppGlobals.getContext().getResources()
        .getDimensionPixelSize(2131165272)

    companion object {
        // Volatile makes the unlocked read in getInstance see a fully published instance.
        @Volatile
        @get:JvmName("currentInstance")
        var instance: ScrollHideAnimator? = null
        // These accessors return the companion itself, not an animator.
        @get:JvmName("provider")
        val interpolator: Companion get() = this
        val DEFAULT: Companion get() = this
        val shared: Companion get() = this

        /** The one animator that every scrollable screen reports its scrolling to. */
        fun getInstance(): ScrollHideAnimator =
            instance ?: synchronized(this) { instance ?: ScrollHideAnimator().also { instance = it } }

        fun getInterpolator(): Companion = this

        // Each of these factories returns the same shared instance.
        fun create(): ScrollHideAnimator = getInstance()

        fun createScrollHelper(): ScrollHideAnimator = getInstance()

        fun newScrollHelper(): ScrollHideAnimator = getInstance()

        fun getScrollListener(): ScrollHideAnimator = getInstance()
    }

    override fun onScrolled(newOffset: Int, dy: Int, scrollableFragment: ScrollableFragment?) {
        if (dy != 0) {
            val direction = Math.signum(dy.toFloat())
            // Example: last direction 1 recorded at offset 0. An upward scroll at 80 does nothing
            // and records nothing; one at 150 passes because the gap of 150 is over 100.
            if (lastDirection != direction && Math.abs(scrollOffset - newOffset) > 100) {
                scrollOffset = newOffset
                lastDirection = direction

                // Negative dy shows the view; positive dy hides it.
                val shouldShow = direction == -1.0f

                // Scrolling up shows the view, scrolling down slides it away.
                view?.let {
                    if (shouldShow) {
                        ViewCompat.animate(it).apply {
                            alpha(1.0f)
                            setDuration(150L)
                            translationY(0.0f)
                        }
                    } else {
                        ViewCompat.animate(it).apply {
                            alpha(0.0f)
                            setDuration(150L)
                            // Hiding moves the view down by hideOffset pixels as it fades out.
                            translationY(hideOffset.toFloat())
                        }
                    }
                }
            }
        }
    }

    fun reset() {
        view?.apply {
            translationY = 0.0f
            alpha = 1.0f

            // These fields are cleared only when a view is set, since they sit inside the apply
            // block.
            scrollOffset = 0
            lastDirection = 0f
        }
    }

}
