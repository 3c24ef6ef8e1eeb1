/*
 * Holds the required list of subscription channels.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class NotificationChannels(
    val subscriptionChannels: List<SubscriptionChannel>
) : ResponseData
