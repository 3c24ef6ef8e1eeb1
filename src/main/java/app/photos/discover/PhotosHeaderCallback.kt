/*
 * Dispatches PhotosHeaderFragment events by the index given at construction. Index 0 receives an
 * Int position that it does not use: it attaches a refresh listener to the current page when that
 * page is a ListFragment, and it rebinds the header. Index 1 binds a Photo into the header's cover
 * view. Any other index ignores its Pair payload and only rebinds the header. Every header rebind
 * is skipped while the fragment has no discover item.
 */
package app.photos.discover

import app.gallery.detail.FragmentRefreshListener
import app.scroll.PhotosFragmentMarker
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo

internal class PhotosHeaderCallback(
  private val mHeaderFragment: PhotosHeaderFragment,
  idx: Int
) : Function1<Any, Unit> {
  private val mIdx: Int
  override fun invoke(obj: Any) {
    when (mIdx) {
      0 -> {
        val position = obj as Int; {
          // When the current page is missing or is not a ListFragment, no refresh listener is
          // attached.
          val photosFragment = mHeaderFragment.getCurrentPhotosFragment() as? ListFragment<*>
          photosFragment?.refreshListener = FragmentRefreshListener(mHeaderFragment, 6)
          if (mHeaderFragment.discoverItem != null) {
            mHeaderFragment.bindHeader()
          }
        }()
      }
      1 -> {
        // The argument must be a Photo, and the header's cover view must be a PhotoCoverViewV2, or
        // the casts throw.
        val photo = obj as Photo
        (mHeaderFragment.binding.coverView as PhotoCoverViewV2).bind(photo)
      }
      else -> {
        val pair = obj as Pair<*, *>
        if (mHeaderFragment.discoverItem != null) {
          mHeaderFragment.bindHeader()
        }
      }
    }
  }

  init {
    mIdx = idx
  }
}
