/*
 * Groups a typename with basic user data and follower data.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

data class Uploader(
        val __typename: String,
        val gQLUserBasic: UserBasic,
        val gQLUserFollowers: UserFollowers
)
