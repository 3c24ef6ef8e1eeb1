/*
 * Sends the user to the Play subscriptions page for this app's package, through whatever installed
 * app handles that web link.
 */
package com.ixnoto.viewer.membership

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens Google Play's subscription management for this app, where the membership is changed or cancelled. */
fun openPlayStoreMembership(context: Context) {
    val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.packageName)
    try {
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No browser or store app can show the page; the screen stays as it is.
    }
}
