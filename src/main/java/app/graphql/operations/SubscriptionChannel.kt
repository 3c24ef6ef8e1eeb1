package app.graphql.operations

import com.ixnoto.core.graphql.type.SubscriptionChannelName

/**
 * Represents SubscriptionChannel object
 */
data class SubscriptionChannel(
    val emailEnabled: Boolean,
    val name: SubscriptionChannelName,
)
