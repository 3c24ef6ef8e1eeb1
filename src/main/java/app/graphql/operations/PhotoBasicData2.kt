/*
 * Pairs a typename with a GQLPhotoBasic, which photoBasic exposes again; toString prints them
 * under the label Photo. It has the same shape as PhotoBasicRef.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class PhotoBasicData2(
    val __typename: String,
    val gQLPhotoBasic: PhotoBasic,
) {
    val photoBasic: PhotoBasic get() = gQLPhotoBasic

    override fun toString(): String =
        "Photo(__typename=${__typename}, gQLPhotoBasic=${gQLPhotoBasic})"
}
