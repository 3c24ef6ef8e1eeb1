/*
 * Pairs a __typename with a PhotosList payload; toString uses the MyPhotos label.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class MyPhotosData2(
    val __typename: String,
    val gQLPhotosList: PhotosList,
) {
    override fun toString(): String = "MyPhotos(__typename=$__typename, gQLPhotosList=$gQLPhotosList)"
}
