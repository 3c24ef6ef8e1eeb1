/*
 * An enum of the five photo delete choices, with companion aliases under the names the menus use.
 */
package app.focusview

/**
 * What a photo delete removes ([photos.delete.PhotoDeleteViewModel.deletePhoto]): the photo from
 * the profile, its licensing copy (also while auto-licensing), both, or the photo with its
 * auto-licensing.
 */
enum class PhotoActionType {
    REMOVE_PROFILE_PHOTO,
    DELETE_LICENSING_PHOTO,
    DELETE_AUTO_LICENSING_PHOTO,
    REMOVE_PROFILE_AND_LICENSING_PHOTO,
    DELETE_PHOTO;

    /**
     * The aliases are the same enum objects, not new values. Equality checks and when branches
     * therefore treat DELETE_PROFILE_PHOTO exactly as REMOVE_PROFILE_PHOTO, and values() still has
     * five entries.
     */
    companion object {
        /** The profile-only delete, under the name the photo menus use. */
        @JvmField
        val DELETE_PROFILE_PHOTO = REMOVE_PROFILE_PHOTO

        /** The profile and licensing delete, under the name the photo menus use. */
        @JvmField
        val DELETE_BOTH_PHOTOS = REMOVE_PROFILE_AND_LICENSING_PHOTO
    }
}
