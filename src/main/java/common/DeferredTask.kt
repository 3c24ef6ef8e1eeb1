/*
 * Replaces the current user with a copy flagged as having unread notifications. It does nothing
 * when no user is signed in or the flag is already set.
 */
package common

import com.ixnoto.core.models.User

/**
 * Posted to the main thread after a push notification was shown ([kind] 19 a chat message, 20 the
 * others): the signed-in user now has unread notifications.
 */
class DeferredTask(@JvmField val kind: Int) : Runnable {

    override fun run() {
        val user = User.getCurrentUser() ?: return
        if (!user.hasUnreadNotifications) {
            User.setCurrentUser(user.withHasUnreadNotifications(true))
        }
    }
}
