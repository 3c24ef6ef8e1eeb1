/*
 * Runs as a no-argument callback that refreshes the sheet's clear button; every kind value leads
 * to the same updateClearButton call.
 */
package app.photos2

import com.ixnoto.components.fragments.photosfragment.PhotosFilterBottomSheet

class FilterDismissAction(
    val sheet: PhotosFilterBottomSheet,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> sheet.updateClearButton()
            1 -> sheet.updateClearButton()
            2 -> sheet.updateClearButton()
            else -> sheet.updateClearButton()
        }
    }
}
