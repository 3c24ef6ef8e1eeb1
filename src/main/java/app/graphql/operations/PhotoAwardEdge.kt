/*
 * Edge holding a typename and a GQLPhotoAward object; toString prints it under the name Edge.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoAward as PhotoAward2

data class PhotoAwardEdge(
    val __typename: String,
    val gQLPhotoAward: PhotoAward2,
) {
    override fun toString(): String = "Edge(__typename=${__typename}, gQLPhotoAward=${gQLPhotoAward})"
}
