/*
 * Remove-photo-from-gallery result holding the nullable gallery and photo the mutation returned.
 */
package app.graphql.operations

data class RemovePhotoFromGalleryMutation(
    val gallery: Gallery2?,
    val photo: PhotoBasicData?
) {
    override fun toString(): String = "RemovePhotoFromGallery(gallery=$gallery, photo=$photo)"
}
