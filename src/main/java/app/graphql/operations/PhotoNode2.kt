/*
 * Pairs a basic photo fragment with its __typename; photo is a read-only alias of gQLPhotoBasic.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class PhotoNode2 (
    val __typename: String,
    val gQLPhotoBasic: PhotoBasic
) {
    val photo: PhotoBasic get() = gQLPhotoBasic

    override fun toString(): String = "Node(__typename=$__typename, gQLPhotoBasic=$gQLPhotoBasic)"
}
