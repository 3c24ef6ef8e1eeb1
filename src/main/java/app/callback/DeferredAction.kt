package app.callback

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView

/**
 * A deferred step of a list: 0 scrolls the upload carousel, 3 shows a toast, 5/else scroll a photo
 * list. (Kinds 1 and 4, R8-merged runnables of SideSheetBehavior and Braze's content-card adapter,
 * and kind 2, whose PositionCallback exists nowhere, were taken out: no app code builds them.)
 */
class DeferredAction(val target: Any?, val position: Int, val kind: Int) : Runnable {
   @Suppress("UNCHECKED_CAST")
   override fun run() {
      // Position is a list index for most kinds and a toast duration for kind 3.
      when (this.kind) {
         0 -> {
            val view: PhotoUploadCarouselView = this.target as PhotoUploadCarouselView
            val recyclerView: RecyclerView = view.recyclerView

            recyclerView.smoothScrollToPosition(this.position)
         }

         // Toast.makeText receives position as its duration argument.
         3 -> Toast.makeText(BaseApplication.getAppContext(), this.target as String, this.position)
            .show()

         5 -> {
            val fragment: PhotosFragment = this.target as PhotosFragment

            // The recycler view can be null once the fragment's view is gone, so scrolling is
            // skipped then.
            if (fragment.binding.recyclerView != null) {
               fragment.scrollToPosition(this.position)
            }
         }

         else -> {
            val fragment = this.target as PhotosFragmentV2
            if (fragment.binding.recyclerView != null) {
               fragment.scrollToPosition(this.position)
            }
         }
      }
   }
}
