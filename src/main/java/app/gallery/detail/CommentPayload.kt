/*
 * The status values the gallery screen reports after comment, curation, deletion and description
 * actions; errors and successes share one enum.
 */
package app.gallery.detail

/** What the gallery screen reports after an action on the gallery (GalleryDetailViewModel.statusData). */
enum class CommentPayload {
    DELETE_COMMENT_ERROR,
    FLAG_COMMENT_ERROR,
    FLAG_COMMENT_SUCCESS,
    CANCEL_EDITORS_CHOICE,
    CANCEL_RECOMMENDED_AMBASSADOR,
    DELETE_GALLERY,
    CURATED_GALLERY,
    DISPLAY_DESCRIPTION_SUCCESS,
    HIDE_DESCRIPTION_SUCCESS,
}
