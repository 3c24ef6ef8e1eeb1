/*
 * Built through Builder; the request then checks each permission in turn through PermissionHelper,
 * with the same fragment and request code for all.
 */
package permissions

import androidx.fragment.app.Fragment
import app.common.api.PermissionHelper

/**
 * A request of a runtime permission by a fragment: [request] answers true when the permission is
 * held, else asks for it (the answer comes to the fragment's onRequestPermissionsResult under
 * [requestCode]) and answers false.
 */
class PermissionRequest private constructor(
    private val fragment: Fragment,
    private val permissions: List<String>,
    private val requestCode: Int
) {

    /**
     * all stops at the first permission that is not held, so later ones are neither checked nor
     * asked for in that call; an empty list answers true.
     */
    fun request(): Boolean = permissions.all {
        PermissionHelper.builder().fragment(fragment).permission(it).requestCode(requestCode).build().check()
    }

    class Builder {
        var fragment: Fragment? = null
        var requestCode: Int = 0
        private val permissions = ArrayList<String>()

        fun addPermission(permission: String) {
            permissions.add(permission)
        }

        /**
         * Throws IllegalStateException when no fragment was set; requestCode defaults to 0.
         */
        fun build(): PermissionRequest =
            PermissionRequest(checkNotNull(fragment) { "fragment is not set" }, permissions, requestCode)
    }
}
