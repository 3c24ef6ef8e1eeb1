package com.google.android.gms.internal.play_billing

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * The app's own merged static helpers under this name (Play Billing has no such class).
 */
object s0_2 {

    /** A Picasso request for [url]; a null url loads nothing. */
    @JvmStatic
    fun o(picasso: Picasso, url: String?): RequestCreator = picasso.load(url)

    /** Opens the membership upgrade (UpgradeMembershipActivityV2), named by class so that this helper needs no screen. */
    @JvmStatic
    fun q(context: android.content.Context) {
        val intent = android.content.Intent().setClassName(context, "com.ixnoto.viewer.membership.UpgradeMembershipActivityV2")
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The privacy name that the photo privacy screen (SelectPhotoPrivacyFragment) returned in [data]. */
    @JvmStatic
    fun j(data: android.content.Intent): String =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.getPrivacyName(data)

    /** The arguments of the photo privacy screen, showing [privacyName] as chosen. */
    @JvmStatic
    fun m(privacyName: String?): android.os.Bundle =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.makeArgs(privacyName)

    /** Opens the photo privacy screen with [args] for a result under [requestCode]. */
    @JvmStatic
    fun r(activity: android.app.Activity, args: android.os.Bundle, requestCode: Int) =
        com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment.startInstance(activity, args, requestCode)

    /** [m] under the licensing details step's name. */
    @JvmStatic
    fun createIntent(privacyName: String?): android.os.Bundle = m(privacyName)

    /** [r] under the licensing details step's name. */
    @JvmStatic
    fun startForResult(activity: android.app.Activity, args: android.os.Bundle, requestCode: Int) = r(activity, args, requestCode)
}
