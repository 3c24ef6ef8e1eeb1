/*
 * Toggles the activated state of the hosting activity's app bar as its scroll view moves.
 */
package listeners

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.ixnoto.viewer.R

/**
 * Scroll listener of the settings' scroll views, by [kind] (18: the push notification settings):
 * the host's app bar is raised (activated) while the content is scrolled away from its top, as on
 * the settings screen (SettingsScrollListener).
 */
class InsetsListener(@JvmField val kind: Int) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        var context = v.context
        // The view's context may wrap the activity, for example as a themed context. Wrappers are
        // unwrapped until an Activity is reached or the chain ends.
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        val appBar: View? = (context as? Activity)?.findViewById<AppBarLayout>(R.id.app_bar_layout)
        // If no Activity or no app bar is found, nothing changes. Otherwise scrollY 0 deactivates
        // the app bar and any positive value activates it.
        appBar?.isActivated = scrollY > 0
    }
}
