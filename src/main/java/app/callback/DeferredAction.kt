package app.callback

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import app.widget.PositionCallback
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView
import com.google.android.material.sidesheet.SideSheetBehavior

class DeferredAction(val target: Any?, val position: Int, val kind: Int) : Runnable {
   @Suppress("UNCHECKED_CAST")
   override fun run() {
      // Position is a list index for most kinds, a sheet state for kind 1 and a toast duration for
      // kind 3.
      when (this.kind) {
         0 -> {
            val view: PhotoUploadCarouselView = this.target as PhotoUploadCarouselView
            val recyclerView: RecyclerView = (view.binding.recyclerView as RecyclerView)

            recyclerView.l0(this.position)
         }

         1 -> {
            val behavior: SideSheetBehavior<View> = this.target as SideSheetBehavior<View>
            // The sheet view may be null, in which case the state change is skipped.
            val view = behavior.o.get()
            if (view != null) {
               behavior.z(this.position, view, false)
            }
         }

         2 -> (this.target as PositionCallback).onPositionChanged(this.position)
         // Toast.makeText receives position as its duration argument.
         3 -> Toast.makeText(BaseApplication.getAppContext(), this.target as String, this.position)
            .show()

         4 -> ContentCardAdapter.c(this.target as ContentCardAdapter, this.position)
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
