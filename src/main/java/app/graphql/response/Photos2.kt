/*
 * Pairs a typename string with its GalleryPhotoList; toString prints the typename under the label
 * __typename.
 */
package app.graphql.response

data class Photos2(
    val typename: String,
    val galleryPhotoList: GalleryPhotoList
) {
    override fun toString(): String = "Photos(__typename=$typename, gQLGalleryPhotoList=$galleryPhotoList)"
}
