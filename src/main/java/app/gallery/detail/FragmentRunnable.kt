package app.gallery.detail

import com.ixnoto.viewer.quests.QuestsChildFragment

/**
 * A task that a screen posts on a handler or view; kind picks the screen and what it does:
 * 26 advances the quests tab's promo banners and posts itself again six seconds later.
 */
class FragmentRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            26 -> {
                val fragment = target as QuestsChildFragment
                val pager = fragment.binding.viewPager2
                pager.setCurrentItem(pager.currentItem + 1, true)
                fragment.handler.postDelayed(this, 6000)
            }
        }
    }
}
