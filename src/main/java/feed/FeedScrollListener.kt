/*
 * Hides the main screen's bottom navigation when the feed scrolls down and shows it when it
 * scrolls up.
 */
package feed

import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.main.MainActivity

/** Hides the main screen's bottom navigation while the feed scrolls down, and shows it on scrolling up. */
class FeedScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Lists not hosted directly in MainActivity are ignored, because the cast yields null.
        val main = recyclerView.context as? MainActivity ?: return
        // dy of 0, as in a layout pass, changes nothing.
        if (dy > 0) main.hideBottomNavigation() else if (dy < 0) main.showBottomNavigation()
    }
}
