/*
 * Pairs a response type name with its photo list fragment, and toString labels the pair
 * PhotosLikeSearch.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class PhotosLikeSearchData2(
    val __typename: String,
    val gQLPhotosList: PhotosList,
) {
    override fun toString(): String {
        return "PhotosLikeSearch(__typename=$__typename, gQLPhotosList=$gQLPhotosList)"
    }
}
