/*
 * Applies one event kind, fixed at construction, to a MoodGalleriesFragment: type 0 swaps the
 * matching mood gallery into the adapter and redraws its row, and every other type shows the
 * payload as a snackbar.
 */
package app.explore2

import com.ixnoto.core.models.MoodGallery
import com.ixnoto.viewer.explore.indexpage.MoodGalleriesFragment
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars

// `eventType`: 0 = mood gallery updated, else = snackbar message
class MoodGalleriesEventHandler(
    private val fragment: MoodGalleriesFragment,
    private val eventType: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (eventType) {
            0 -> {
                arg as MoodGallery
                with(fragment.moodGalleriesAdapter) {
                    val index = items.indexOfFirst { (it as MoodGallery).id == arg.id }
                    // An id not in the list is ignored.
                    if (index != -1) {
                        items[index] = arg
                        notifyItemChanged(index, Any())
                    }
                }
            }

            else -> {
                arg as SnackbarMessage
                Snackbars.make(fragment.binding.snackbarLayout, arg, 0).show()
            }
        }
    }
}
