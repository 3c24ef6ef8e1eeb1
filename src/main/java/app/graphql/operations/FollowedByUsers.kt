/*
 * Pairs a GraphQL __typename with its followed-by-users list payload.
 */
package app.graphql.operations

import app.graphql.response.GQLUserFollowedByUsersList

data class FollowedByUsers (
    val __typename: String,
    val gQLUserFollowedByUsersList: GQLUserFollowedByUsersList,
)
