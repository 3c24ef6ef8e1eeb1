package app.graphql.operations

import app.graphql.Data

/**
 * myNotifications is typed CurrentUser and is nullable.
 */
data class NotificationsData(
        val myNotifications: CurrentUser?
) : Data {
    override fun toString(): String = "Data(myNotifications=$myNotifications)"
}
