/*
 * Routes a click on a photographer card to one of four behaviours chosen by the constructor's
 * action code: avatar tap, a popup menu, card click or menu click. Each branch except the popup
 * passes view.user to the card's optional listener, so a card with no listener ignores those
 * clicks.
 */
package app.foryou.listeners

import android.view.View
import app.R
import app.core.addItemWithId
import app.xmp.XmpSchemaRegistry
import com.ixnoto.viewer.foryou.views.PhotographerCardView
import de.hdodenhof.circleimageview.CircleImageView

// action selects which element of the photographer card this listener handles
class PhotographerCardClickListener(
    private val view: PhotographerCardView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (action) {
            0 -> {
                view.listener?.onUserTapped(view.binding.photographerAvatar as CircleImageView, view.user)
            }
            
            1 -> {
                // Marks the clicked view selected, then builds and shows the popup; its two items
                // and handlers are set before showMenuPopup, the last call.
                clickedView.isSelected = true
                val photographer = view.user
                XmpSchemaRegistry(view.context, clickedView).apply {
                    menu.add(0, R.id.remove_from_feed, 0, R.string.remove_from_feed).setIcon(R.drawable.ic_skip_next_black_24dp)
                    menu.add(0, R.id.feature_photographer, 0, R.string.feature_photographer).setIcon(R.drawable.ic_feature)
                    third = CallbackDispatcher(5, view, photographer)
                    hideMenu()
                    fourth = FeedListener(1, view)
                    showMenuPopup()
                }
            }
            
            2 -> {
                view.listener?.onUserCardClick(clickedView, view.user)
            }
            
            else -> {
                // Any action code other than 0, 1 or 2 lands here.
                view.listener?.onUserMenuClick(clickedView, view.user)
            }
        }
    }
}
