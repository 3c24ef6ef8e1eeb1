package app.foryou.listeners

import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * A listener shared by several screens, picked by [kind]; [target] is what it acts on. Kind 1: the
 * popup menu of a photographer card closed, so the card ([target]) is no longer shown selected.
 */
open class FeedListener(@JvmField val kind: Int, @JvmField val target: Any?) : PopupMenu.OnDismissListener {

    override fun onDismiss(menu: PopupMenu?) {
        when (kind) {
            1 -> (target as View).isSelected = false
        }
    }
}
