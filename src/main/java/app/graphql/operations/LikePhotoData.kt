package app.graphql.operations

import app.graphql.Data

/**
 * likePhoto is nullable, so a null payload still parses.
 */
data class LikePhotoData(
    val likePhoto: LikePhotoInput?,
) : Data {
    override fun toString(): String {
        return "Data(likePhoto=$likePhoto)"
    }
}
