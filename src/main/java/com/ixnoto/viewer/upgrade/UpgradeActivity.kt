/*
 * Builds the upgrade intent from a class name string rather than a class reference and puts the
 * source in as its enum name, so the receiver reads a String extra.
 */
package com.ixnoto.viewer.upgrade

import android.content.Context
import android.content.Intent

/** Where the membership upgrade screen was opened from (sent with the intent). */
enum class UpgradeSource {
    SCREEN_STATS_BANNER,
}

/** Intents of the membership upgrade screen (membership.UpgradeMembershipActivityV2). */
object UpgradeActivity {
    const val EXTRA_SOURCE = "UpgradeActivity.EXTRA_SOURCE"

    @JvmStatic
    fun newInstance(context: Context, source: UpgradeSource): Intent =
        Intent().setClassName(context, "com.ixnoto.viewer.membership.UpgradeMembershipActivityV2")
            .putExtra(EXTRA_SOURCE, source.name)
}
