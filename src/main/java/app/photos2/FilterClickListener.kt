/*
 * Handles taps in the photos filter bottom sheet, with the integer action given at construction
 * choosing the behavior. Action 0 reads each of the four adapters' selections as id strings, hands
 * them to the sheet's listener and dismisses the sheet. Actions 1 to 4 each toggle one section's
 * enabled flag, which shows or hides that section's list and rotates its arrow. Any other value
 * clears all four selections and refreshes the clear button. All state lives on the sheet, so each
 * button can have its own listener instance.
 */
package app.photos2

import android.view.View
import com.ixnoto.components.fragments.photosfragment.PhotosFilterBottomSheet

class FilterClickListener(
    val sheet: PhotosFilterBottomSheet,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val quality = sheet.qualityAdapter.getSelectedIdsString()
                val type = sheet.typeAdapter.getSelectedIdsString()
                val achievement = sheet.achievementsAdapter.getSelectedIdsString()
                val category = sheet.categoryAdapter.getSelectedIdsString()
                // The listener is optional; when it is null the selections are dropped, but the
                // sheet is still dismissed.
                sheet.listener?.invoke(quality, type, achievement, category)
                sheet.dismiss()
            }
            1 -> {
                sheet.qualityEnabled = !sheet.qualityEnabled
                sheet.binding.qualityRecyclerView.visibility = if (sheet.qualityEnabled) View.VISIBLE else View.GONE
                // An open section's arrow turns to 0 degrees and a closed one's to 180, animated
                // from its current rotation.
                val rotation = if (sheet.qualityEnabled) 0f else 180f
                sheet.binding.qualityArrow.animate().rotation(rotation).start()
            }
            2 -> {
                sheet.typeEnabled = !sheet.typeEnabled
                sheet.binding.typeRecyclerView.visibility = if (sheet.typeEnabled) View.VISIBLE else View.GONE
                val rotation = if (sheet.typeEnabled) 0f else 180f
                sheet.binding.typeArrow.animate().rotation(rotation).start()
            }
            3 -> {
                sheet.achievementsEnabled = !sheet.achievementsEnabled
                sheet.binding.achievementsRecyclerView.visibility = if (sheet.achievementsEnabled) View.VISIBLE else View.GONE
                val rotation = if (sheet.achievementsEnabled) 0f else 180f
                sheet.binding.achievementsArrow.animate().rotation(rotation).start()
            }
            4 -> {
                sheet.categoryEnabled = !sheet.categoryEnabled
                sheet.binding.categoryRecyclerView.visibility = if (sheet.categoryEnabled) View.VISIBLE else View.GONE
                val rotation = if (sheet.categoryEnabled) 0f else 180f
                sheet.binding.categoryArrow.animate().rotation(rotation).start()
            }
            else -> {
                // This catch-all branch covers every action outside 0 to 4, including negative
                // values.
                sheet.qualityAdapter.clearSelection()
                sheet.typeAdapter.clearSelection()
                sheet.achievementsAdapter.clearSelection()
                sheet.categoryAdapter.clearSelection()
                // Runs after all four are cleared, so the button reflects the now-empty selection.
                sheet.updateClearButton()
            }
        }
    }
}
