/*
 * Receives all four section selections in one call, in the order quality, type, achievements,
 * category.
 */
package callbacks

/**
 * The photos filter sheet's choice (PhotosFilterBottomSheet's done button): each section's
 * selected ids, comma-separated, empty when none is selected.
 */
interface FilterSelectionCallback {
    fun invoke(quality: String, type: String, achievements: String, category: String)
}
