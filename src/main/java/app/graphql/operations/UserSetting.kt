/*
 * Holds a user's list of subscription channels; the list is never null but may be empty.
 */
package app.graphql.operations

data class UserSetting(
    val subscriptionChannels: List<SubscriptionChannel>,
)
