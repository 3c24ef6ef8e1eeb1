package app.graphql.response

import app.graphql.x_2

/**
 * Following is null when the response carries none.
 */
data class GQLUserFollowing(
        val following: Following?
) : x_2
