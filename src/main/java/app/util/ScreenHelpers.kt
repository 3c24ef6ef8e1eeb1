/*
 * Forwards to Picasso and to the static members of SelectPhotoPrivacyFragment, and starts the
 * upgrade activity from a class-name string without referring to its class.
 */
package app.util

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Small static helpers that open the app's screens (the membership upgrade, the photo privacy
 * screen) or read their results, and start a Picasso request.
 */
object ScreenHelpers {

    /** A Picasso request for [url]; a null url loads nothing. */
    @JvmStatic
    fun load(picasso: Picasso, url: String?): RequestCreator = picasso.load(url)

    /** Opens the membership upgrade (UpgradeMembershipActivityV2), named by class so that this helper needs no screen. */
    @JvmStatic
    fun openUpgradeMembership(context: android.content.Context) {
        // A class named only by a string is resolved when startActivity runs; if no such activity
        // is declared, startActivity throws ActivityNotFoundException.
        val intent = android.content.Intent().setClassName(context, "com.ixnoto.viewer.membership.UpgradeMembershipActivityV2")
        // A context that is not an activity, such as the application, has no task to join, and
        // starting an activity from it without FLAG_ACTIVITY_NEW_TASK throws.
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The privacy name that the photo privacy screen (SelectPhotoPrivacyFragment) returned in [data]. */
    @JvmStatic
    fun getPrivacyName(data: android.content.Intent): String =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.getPrivacyName(data)

    /** The arguments of the photo privacy screen, showing [privacyName] as chosen. */
    @JvmStatic
    fun makePrivacyArgs(privacyName: String?): android.os.Bundle =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.makeArgs(privacyName)

    /** Opens the photo privacy screen with [args] for a result under [requestCode]. */
    @JvmStatic
    fun startPrivacyScreen(activity: android.app.Activity, args: android.os.Bundle, requestCode: Int) =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.startInstance(activity, args, requestCode)
}
