package app.upload

import app.membership.PurchaseCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.membership.UpgradeMembershipActivity

/**
 * Shared implementation of many small callbacks; [kind] selects the variant and [target] is the wrapped object.
 * The variants the app builds: 16 closes the membership upgrade screen once a purchase is confirmed, and a plain
 * holder of its [target] (the location picker's rows, the shared cache of kind 0).
 */
class ObjectWrapper(val kind: Int, val target: Any?) : PurchaseCallback {

    /**
     * Closes the membership upgrade screen.
     */
    override fun onUpdateUI() {
        (this.target as UpgradeMembershipActivity).finish()
    }
}
