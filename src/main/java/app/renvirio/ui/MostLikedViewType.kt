/*
 * Names the four photo row kinds that the most-liked page shows.
 */
package app.renvirio.ui

/** The kinds of photo row on the "most liked" page (MostRenviRioView.setupHeader picks its icon by them). */
enum class MostLikedViewType {
    HOT_PHOTOS,
    CAMERA,
    LENS,
    RECOMMENDED_GALLERIES,
}
