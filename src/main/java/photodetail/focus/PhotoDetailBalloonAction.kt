/*
 * Handles the two-argument callbacks of PhotoDetailView, where kind picks the behaviour. With kind
 * 0 it opens the photos header for a piece of equipment, or shows a tooltip when that equipment is
 * unknown. Any other kind shows a tooltip from a string resource above the anchor view.
 */
package photodetail.focus

import app.focusview.FocusViewSessionListener
import app.xmp.TooltipFactory
import com.ixnoto.core.models.Equipment
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.photodetail.views.PhotoDetailView
import com.skydoves.balloon.Balloon
import android.view.View

class PhotoDetailBalloonAction(private val view: PhotoDetailView,
                               private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val equipment = p1 as Equipment
                val anchor = p2 as View
                // An id that is null or -1 counts as unknown equipment and gets the fixed
                // unknown-equipment tooltip. For example, id 42 opens the header, while id -1
                // shows the tooltip.
                if (equipment.id != null && equipment.id != -1) {
                    view.photoDetailViewListener?.let { listener ->
                        (listener as FocusViewSessionListener).openPhotosHeader(DiscoverItemV2.fromEquipment(equipment))
                    }
                } else {
                    TooltipFactory.create(R.string.equipment_unknown_tooltip,
                        false,
                        2131099733,
                        2131100692,
                        view.context).showAlignTop(anchor)
                }
            }

            else -> {
                // Here p1 must be an Int resource id and p2 a View, otherwise the casts throw
                // ClassCastException.
                val resId = p1 as Int
                val anchor = p2 as View
                var balloon: Balloon? =
                    TooltipFactory.create(resId, true, 2131099733, 2131100692, view.context)
                balloon?.showAlignTop(anchor)
            }
        }
    }
}
