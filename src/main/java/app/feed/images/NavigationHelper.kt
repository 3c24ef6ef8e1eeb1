/*
 * Holds helpers for navigation and toolbar icons. One opens the offline viewing screen through
 * ActivityNavigator with no arguments. The other swaps a menu item's icon for an animated vector
 * drawable, then posts a TaskRunnable to start or clear its animation.
 */
package app.feed.images

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.ixnoto.components.activities.FragmentStackActivity as ActivityNavigator
import com.ixnoto.viewer.settings.offline.OfflineViewingFragment

object NavigationHelper {

    @JvmField
    val lazyHolder: Lazy<LazyData> = lazy { LazyData() }

    @JvmStatic
    fun openOfflineViewing(context: Context) {
        val fragmentClass = OfflineViewingFragment::class.java
        val fragmentArgs: Bundle? = null
        ActivityNavigator.start(context, fragmentClass, fragmentArgs);
    }

    fun applyMenuIcon(context: Context?, view: View, item: MenuItem, reset: Boolean, resId: Int) {
        if (context == null) {
            return
        }
        // Only swaps the icon when it is not already animated, so repeat calls reuse the same
        // drawable and TaskRunnable's cast holds.
        if (item.icon !is AnimatedVectorDrawableCompat) {
            item.setIcon(AnimatedVectorDrawableCompat.create(context, resId))
        }
        // Start or clear the icon animation from the view's message queue
        view.post(
            TaskRunnable(
                item,
                reset
            )
        )
    }
}
