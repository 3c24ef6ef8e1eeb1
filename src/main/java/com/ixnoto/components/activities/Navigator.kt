/*
 * Merges a screen's arguments and options into one bundle and starts the fragment host with it;
 * with no activity nothing opens.
 */
package com.ixnoto.components.activities

import android.app.Activity
import android.os.Bundle
import android.view.View

/** Opens a fragment as a screen of its own, in the app's fragment host. */
object Navigator {
    /** Argument: whether the screen opens with its transition animation (on unless set false). */
    @JvmField
    val ARG_ANIMATE = Navigator::class.java.name + ".ARG_ANIMATE"

    /** Opens [fragment] with [args] and [options] in one bundle, from [sharedView]'s transition where one is given. */
    @JvmStatic
    fun navigate(activity: Activity?, fragment: Class<*>, args: Bundle?, sharedView: View?, options: Bundle?) {
        activity ?: return
        // Args go in first, so an options key equal to an args key wins, and either bundle may be
        // null.
        val all = Bundle()
        args?.let { all.putAll(it) }
        options?.let { all.putAll(it) }
        HeadlessFragmentStackActivity.start(activity, fragment, all, sharedView)
    }
}
