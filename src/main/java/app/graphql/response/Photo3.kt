/*
 * Pairs a photo's typename with its basic and extended data; toString prints them under Photo with
 * gQL-prefixed part names.
 */
package app.graphql.response

import app.graphql.response.GQLPhotoBasic as PhotoBasic

//region __PHOTO__
data class Photo3(
    val typename: String,
    val photoBasic: PhotoBasic,
    val photoExtended: PhotoExtended,
) {
    override fun toString(): String =
        "Photo(__typename=$typename, gQLPhotoBasic=$photoBasic, gQLPhotoExtended=$photoExtended)"
}
//endregion
