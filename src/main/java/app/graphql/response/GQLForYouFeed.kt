package app.graphql.response

import app.graphql.x_2

/**
 * Every level is nullable, including each edge in the list.
 */
data class GQLForYouFeed(
        val totalCount: Int?,
        val pageInfo: PageInfo?,
        val edges: List<Edge?>?
) : x_2
