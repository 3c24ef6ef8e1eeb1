/*
 * Keeps the carousel's current position in step with manual scrolling. Once the list comes to
 * rest, the first fully visible item becomes current, the position listener is told, and the old
 * and new rows are both rebound with payload 2.
 */
package app.callback

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView

class CarouselScrollListener(val recyclerView: RecyclerView, val carousel: PhotoUploadCarouselView) : RecyclerView.OnScrollListener() {
   override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      // When scrolling stops, select the first fully visible item.
      if (newState == 0) {
         val manager = this.recyclerView.layoutManager as LinearLayoutManager
         val newIndex: Int = manager.findFirstCompletelyVisibleItemPosition()
         if (newIndex == -1) {
            return
         } else if (this.carousel.curPosition != newIndex) {
            carousel.onCurPositionChangedListener?.invoke(newIndex)
            val oldIndex = carousel.curPosition
            // The old index is read before curPosition is overwritten, so both rows get redrawn.
            // For example, moving from 0 to 3 rebinds rows 0 and 3.
            carousel.adapter.notifyItemChanged(oldIndex, 2)
            carousel.adapter.notifyItemChanged(newIndex, 2)
            carousel.curPosition = newIndex
         }
      }
   }
}
