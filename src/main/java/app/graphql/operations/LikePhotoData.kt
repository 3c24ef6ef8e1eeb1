/*
 * Holds the like-photo reply, whose likePhoto field may be null, and toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class LikePhotoData(
    val likePhoto: LikePhotoInput?,
) : Data {
    override fun toString(): String {
        return "Data(likePhoto=$likePhoto)"
    }
}
