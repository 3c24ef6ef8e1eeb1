/*
 * One Runnable type for tasks on three screens, which dispatches on kind and casts target to that
 * screen's type. Any other kind does nothing.
 */
package app.gallery.detail

import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import messenger.MessengerJsBridge

/**
 * A task that a screen posts on a handler or view; kind picks the screen and what it does:
 * 26 advances the quests tab's promo banners and posts itself again six seconds later; 8 has the
 * messenger bridge's activity build its menu again (the bridge changed which items show); 4 syncs
 * the liked contents screen's pages with the membership once its pager has laid them out.
 */
class FragmentRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            4 -> (target as LikedContentsFragment).syncLikeState()
            // When the bridge has no activity, nothing is rebuilt.
            8 -> (target as MessengerJsBridge).activity?.invalidateOptionsMenu()
            26 -> {
                val fragment = target as QuestsChildFragment
                val pager = fragment.binding.viewPager2
                pager.setCurrentItem(pager.currentItem + 1, true)
                // Reposting itself repeats the advance every 6000 ms, one page forward with smooth
                // scrolling each time, until the runnable is removed from the fragment's handler.
                fragment.handler.postDelayed(this, 6000)
            }
        }
    }
}
