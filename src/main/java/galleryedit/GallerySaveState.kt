/*
 * Results of the gallery edit screen's save and delete calls.
 */
package galleryedit

/** The outcome of saving or deleting a gallery on the create/edit gallery screen. */
enum class GallerySaveState {
    SAVED,
    SAVE_FAILED,
    DELETED,
    DELETE_FAILED,
}
