package app.foryou.listeners

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView

/**
 * A listener shared by several screens, picked by [kind]; [target] is what it acts on. Kind 1: the
 * popup menu of a photographer card closed, so the card ([target]) is no longer shown selected.
 */
open class FeedListener(@JvmField val kind: Int, @JvmField val target: Any?) : PopupMenu.OnDismissListener, NestedScrollView.OnScrollChangeListener {

    override fun onDismiss(menu: PopupMenu?) {
        when (kind) {
            1 -> (target as View).isSelected = false
        }
    }

    /**
     * Kind 24: the quest info tab's scroll view ([target] QuestInfoTabFragment) scrolled; the tree
     * holds no body for it, so the scroll is not acted on.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = Unit
}
