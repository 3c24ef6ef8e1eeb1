/*
 * Names the three delete choices; the enum has no data or behavior beyond its constants.
 */
package app.core.screens.photo.delete;

/** What a delete removes: the photo from the profile, from the profile and licensing, or from licensing only. */
public enum PhotoDeleteType {
    DELETE_PROFILE_PHOTO, DELETE_BOTH_PHOTOS, DELETE_LICENSING_PHOTO
}
