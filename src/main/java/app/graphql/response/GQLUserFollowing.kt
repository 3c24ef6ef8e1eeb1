package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * Following is null when the response carries none.
 */
data class GQLUserFollowing(
        val following: Following?
) : x_2
