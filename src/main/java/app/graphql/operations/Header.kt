/*
 * Pairs a __typename with optional notification icon and basic user data.
 */
package app.graphql.operations

import app.graphql.response.GQLUserBasic as UserBasic

data class Header(
    val __typename: String,
    val onNotificationIcon: NotificationIcon?,
    val gQLUserBasic: UserBasic?
)
