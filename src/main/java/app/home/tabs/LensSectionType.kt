/*
 * The section kinds of the most liked page. Because views are picked by ordinal, reordering these
 * changes each section's view.
 */
package app.home.tabs

/**
 * The kinds of section of the "most liked" page (MostLikedItem.dataType); MostLikedAdapter picks
 * each one's view by the ordinal: the liked photos of a category, those taken with a camera and
 * lens, and the recommended galleries.
 */
enum class LensSectionType {
    CATEGORY,
    CAMERA_AND_LENS,
    RECOMMENDED_GALLERIES,
}
