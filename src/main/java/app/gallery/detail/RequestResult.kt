/*
 * The outcomes of publish, republish, photo removal, delete and cover update on the gallery
 * screen.
 */
package app.gallery.detail

/** The outcome of a gallery action on the gallery screen (GalleryDetailViewModel.galleryData). */
enum class RequestResult {
    PUBLISH_SUCCESS,
    PUBLISH_ERROR,
    REPUBLISH_ERROR,
    REMOVE_PHOTO_ERROR,
    DELETE_ERROR,
    UPDATE_COVER_ERROR,
}
