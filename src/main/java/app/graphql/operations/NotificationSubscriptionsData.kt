package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data of the NotificationSubscriptions operation: the user looked up by legacy id.
 */
data class NotificationSubscriptionsData(
    val user: UserFragment?,
) : Query.Data
