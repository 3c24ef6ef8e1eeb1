/*
 * Mutation data holding a nullable likeResource; toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class LikeResourceData(
    val likeResource: LikeResource?,
) : Data {
    override fun toString(): String = "Data(likeResource=$likeResource)"
}
