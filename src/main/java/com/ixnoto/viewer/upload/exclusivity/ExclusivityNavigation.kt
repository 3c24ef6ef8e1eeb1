/*
 * Maps a navigation action id to a new screen fragment, attaches the given arguments, and asks the
 * hosting upload flow activity to show it. Outside that activity, nothing is shown.
 */
package com.ixnoto.viewer.upload.exclusivity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.UploadFlowActivity

/**
 * Follows one of the licensing flow's navigation actions from this step: the screen it leads to
 * is shown on the upload flow's fragment stack with [args]. An unknown action does nothing.
 */
internal fun Fragment.navigateTo(actionId: Int, args: Bundle?) {
    val destination = when (actionId) {
        R.id.action_exclusivity_to_congrats -> LicensingCongratsFragment()
        else -> return
    }
    destination.arguments = args
    (activity as? UploadFlowActivity)?.showFragment(destination)
}
