/*
 * Dispatches a home-screen click according to the kind fixed at construction. Kinds 0 and 1 open
 * offline viewing, and kind 2 pushes ActivityFragment through the fragment stack activity. Any
 * other kind opens the messenger from the hosting activity with request code 101. The context or
 * activity is taken from the fragment only when the click arrives.
 */
package app.fragment.viewmodel

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import messenger.CloseableUtils
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.home.HomeFragment
import com.ixnoto.viewer.messenger.MessengerFragment
import app.feed.images.NavigationHelper
import com.ixnoto.components.activities.FragmentStackActivity as ActivityNavigator

/**
 * Click actions of the home screen, chosen by kind.
 */
class HomeClickListener(
    val fragment: HomeFragment,
    val kind: Int,
) : View.OnClickListener {
    /**
     * requireContext and requireActivity throw IllegalStateException if the fragment is no longer
     * attached when the click is delivered.
     */
    override fun onClick(view: View) {
        val context: Context
        when (kind) {
            0, 1 -> {
                context = fragment.requireContext()
                NavigationHelper.openOfflineViewing(context)
            }
            2 -> {
                val defaultIndex: Int = FragmentStackActivity.DEFAULT_INDEX
                context = fragment.requireContext()
                ActivityNavigator.openFragment(context, ActivityFragment::class.java, null)
            }
            else -> {
                val unreadMessagesKey: String = MessengerFragment.hasUnreadMessagesKey
                val activity: FragmentActivity = fragment.requireActivity()
                CloseableUtils.openMessenger(activity, 101)
            }
        }
    }
}
