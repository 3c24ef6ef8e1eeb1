package app.upload

import app.feed.images.ResultCallback
import app.membership.PurchaseCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import com.ixnoto.viewer.profile.detail.UserDetailsFragment

/**
 * Shared implementation of many small callbacks; [kind] selects the variant and [target] is the wrapped object.
 * The variants the app builds: 16 closes the membership upgrade screen once a purchase is confirmed, 27 refreshes
 * the user details after a block or unblock, and a plain holder of its [target] (the location picker's rows, the
 * shared cache of kind 0).
 */
class ObjectWrapper(val kind: Int, val target: Any?) : PurchaseCallback, ResultCallback {

    /**
     * Closes the membership upgrade screen.
     */
    override fun onUpdateUI() {
        (this.target as UpgradeMembershipActivity).finish()
    }

    override fun onSuccess() {
        (this.target as UserDetailsFragment).refresh()
    }

    override fun onError(error: String?) {
        (this.target as UserDetailsFragment).refresh()
    }

    constructor(fragment: UserDetailsFragment, user: User, follow: Boolean) : this(27, fragment)
}
