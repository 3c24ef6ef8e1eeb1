/*
 * A helper on the activity's companion that runs the given activity's normal back handling.
 */
package app.membership

import com.ixnoto.viewer.membership.UpgradeMembershipActivity

/** The upgrade screen's back action that its first click listener (kind 2) calls: the screen's own back handling. */
fun UpgradeMembershipActivity.Companion.handleBackPressed(activity: UpgradeMembershipActivity) {
    activity.onBackPressed()
}
