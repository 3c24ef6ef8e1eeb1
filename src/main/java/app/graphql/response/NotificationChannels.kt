package app.graphql.response

import app.graphql.ResponseData

/**
 * The channel list itself is non-null, though it may be empty.
 */
data class NotificationChannels(
    val subscriptionChannels: List<String>
) : ResponseData
