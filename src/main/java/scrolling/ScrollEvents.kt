/*
 * A process-wide singleton whose newScrollHelper asks ScrollHideAnimator.shared for a new helper
 * on each call, so each list can hold its own.
 */
package scrolling

import app.scroll.ScrollHideAnimator

/** Where a page's list scrolls are told: the app's bars that hide as a list scrolls down. */
class ScrollEvents private constructor() {
    fun newScrollHelper(): ScrollHideAnimator = ScrollHideAnimator.shared.create()

    companion object {
        private val instance = ScrollEvents()

        @JvmStatic
        fun getInstance(): ScrollEvents = instance
    }
}
