/*
 * Feeds mood gallery data into the fragment's view. Kind 0 replaces the full list, and any other
 * kind updates a single gallery, which may be null. The binding must be non-null on both paths.
 */
package explore.ui

import android.view.View
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.viewer.uicomponentstest.explore.ExploreMoodGalleriesComponentFragment

class ExploreMoodGalleriesCallback(
    val fragment: ExploreMoodGalleriesComponentFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val list = o as List<MoodGallery>?
                // The section is hidden when there are no galleries to show
                fragment.binding!!.exploreMoodGalleriesView.visibility =
                    if (list?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // A null list is passed on as empty, leaving the view cleared and hidden.
                fragment.binding!!.exploreMoodGalleriesView.updateGalleries(list.orEmpty())
            }
            else -> {
                val gallery = o as MoodGallery?
                fragment.binding!!.exploreMoodGalleriesView.updateGallery(gallery)
            }
        }
    }
}
