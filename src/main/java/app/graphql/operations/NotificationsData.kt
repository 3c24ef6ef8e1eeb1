/*
 * Query data for notifications; MyNotifications is imported under the alias CurrentUser and may be
 * null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data
import app.graphql.operations.MyNotifications as CurrentUser

data class NotificationsData(
        val myNotifications: CurrentUser?
) : Data {
    override fun toString(): String = "Data(myNotifications=$myNotifications)"
}
