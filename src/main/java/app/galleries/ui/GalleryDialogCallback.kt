/*
 * Handles the add-to-gallery screen's result. Kind 0 asks the fragment's rest loader, if there is
 * one, to load again. Any other kind posts a message to the main thread and finishes the host
 * activity.
 */
package app.galleries.ui

import app.core.AppGlobals
import app.core.BaseApplication
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment

// [kind] 0: reload after a result; otherwise: show an error and close the screen.
class GalleryDialogCallback(
  val fragment: AddToGalleryFragment,
  val kind: Int,
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        p1 as Int?
        AddToGalleryFragment.photoIdsKey
        fragment.restLoader?.tryLoad()
      }
      else -> {
        p1 as Throwable?
        AddToGalleryFragment.photoIdsKey
        BaseApplication.appContext
        AppGlobals.postToMain(2131952294, 0)
        fragment.requireActivity().finish()
      }
    }
  }
}
