/*
 * Query result that carries the optional forYouFeed field.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class ForYouFeedData(
    val forYouFeed: ForYouFeed?
) : Query.Data {
    override fun toString(): String = "Data(forYouFeed=$forYouFeed)"
}
