/*
 * Pairs a subscription channel name with optional email and push flags.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.SubscriptionChannelName

data class SubscriptionChannel(
    val name: SubscriptionChannelName,
    val emailEnabled: Boolean?,
    val pushEnabled: Boolean?,
)
