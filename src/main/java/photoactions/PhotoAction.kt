/*
 * Names the two kinds of deletion the photo menu can start.
 */
package photoactions

/** What a deletion from the feed's photo menu removes: the photo, or only its licensing. */
enum class PhotoAction {
    DELETE_PHOTO, DELETE_LICENSING_PHOTO
}
