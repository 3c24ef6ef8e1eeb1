package app.gallery.detail

import com.ixnoto.viewer.quests.QuestsChildFragment
import messenger.MessengerJsBridge

/**
 * A task that a screen posts on a handler or view; kind picks the screen and what it does:
 * 26 advances the quests tab's promo banners and posts itself again six seconds later; 8 has the
 * messenger bridge's activity build its menu again (the bridge changed which items show).
 */
class FragmentRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            8 -> (target as MessengerJsBridge).activity?.invalidateOptionsMenu()
            26 -> {
                val fragment = target as QuestsChildFragment
                val pager = fragment.binding.viewPager2
                pager.setCurrentItem(pager.currentItem + 1, true)
                fragment.handler.postDelayed(this, 6000)
            }
        }
    }
}
