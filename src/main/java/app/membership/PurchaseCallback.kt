/*
 * A callback with no arguments: it carries no membership data, only the moment to update.
 */
package app.membership

/** Told when the purchase confirmation is closed, so the upgrade screen can show the new membership. */
interface PurchaseCallback {
    fun onUpdateUI()
}
