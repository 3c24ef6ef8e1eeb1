/*
 * Moves each slideshow timer tick into the view model's LiveData, where observers get the latest
 * tick.
 */
package focusview

import app.focusview.FocusViewViewModel

/**
 * The slideshow's timer tick (kind 6): hands each tick to the view model's slideshowTick, which
 * the photo full screen observes to turn to the next page.
 */
class SlideshowTickHandler(private val viewModel: FocusViewViewModel, private val kind: Int) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        viewModel.slideshowTick.value = tick
    }
}
