/*
 * Holds one featured-photographers result: the GraphQL type name, a nullable enabled flag and the
 * paged photographer list.
 */
package app.graphql.operations

import app.graphql.response.FeaturedPhotographerList

data class FeaturedPhotographersData(
    val __typename: String,
    val enabled: Boolean?,
    val gQLFeaturedPhotographerList: FeaturedPhotographerList
) {
    override fun toString(): String =
        "FeaturedPhotographers(__typename=${__typename}, enabled=$enabled, gQLFeaturedPhotographerList=$gQLFeaturedPhotographerList)"
}
