/*
 * Registered with a ViewTreeObserver, this runs on every scroll change in the tree and recomputes
 * the app bar's activated flag from the watched view alone.
 */
package com.ixnoto.viewer.settings

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.appbar.AppBarLayout

/**
 * Raises the settings screen's app bar (its activated state draws the lift) while [view] is
 * scrolled away from its top.
 */
class SettingsScrollListener(private val view: View, private val appBarLayout: AppBarLayout?) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // canScrollVertically(-1) is true while there is content above, which means the view is
        // not at its top. A null app bar makes this do nothing.
        appBarLayout?.isActivated = view.canScrollVertically(-1)
    }
}
