/*
 * Holds a user's settings result: the server's __typename with its notification channels fragment;
 * equals compares the whole channels object.
 */
package app.graphql.operations

import app.graphql.response.NotificationChannels

class UserSettings(
        val __typename: String,
        val gQLNotificationChannels: NotificationChannels
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false

        if (__typename != other.__typename) return false
        if (gQLNotificationChannels != other.gQLNotificationChannels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        // The hash takes only the subscriptionChannels field of the channels object, combined as
        // 31 * typename hash + that field's hash.
        result = 31 * result + gQLNotificationChannels.subscriptionChannels.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSetting(__typename=${__typename}, gQLNotificationChannels=$gQLNotificationChannels)"
    }
}
