/*
 * Tracks which chips in a group are checked, keeping an id set in step with each chip's own
 * checked flag. selectChip and deselectChip change the set and the chip together. In single-select
 * mode, selecting a chip first clears the current one, which is found through viewsById.
 * applySortSelection reads the group behind checkedStateListener and, for four known chip ids,
 * points the stats fragment's view model, carousel and description text at a new ranking.
 */
package com.ixnoto.viewer.stats

import android.view.View
import android.view.ViewGroup
import app.callbacks2.ActionDispatcher
import app.core.addInfoIcon
import app.stats.CarouselType
import chipgroup.CheckedChangeAdapter
import com.ixnoto.core.graphql.type.MyPhotosSort
import com.ixnoto.core.graphql.type.TopGearType
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChipSelectionHelper {
    /**
     * Chips by id. selectChip finds the previously checked chip here, so a chip missing from this
     * map is not cleared.
     */
    val viewsById = hashMapOf<Int, Chip>()
    /**
     * Ids of checked chips. In single-select mode, selectChip replaces the current entry rather
     * than adding to it.
     */
    val checkedIds = hashSetOf<Int>()
    /**
     * While false, getCheckedId returns View.NO_ID.
     */
    var singleSelect = false
    var restoring = false
    /**
     * Its target is cast to ChipGroup. While it is null, applySortSelection does nothing.
     */
    var chipGroupHolder: ActionDispatcher? = null

    fun selectChip(chip: Chip): Boolean {
        val chipId = chip.id
        // Selecting a chip that is already checked changes nothing and returns false.
        if (checkedIds.contains(chipId)) {
            return false
        }

        // Outside single-select mode this is View.NO_ID, so no earlier chip is cleared unless the
        // map holds that key. The previous chip is deselected with updateChipState false, so the
        // keep-the-last-checked rule cannot block its removal.
        val currentId = getCheckedId()
        viewsById[currentId]?.let { previousChip ->
            deselectChip(previousChip, false)
        }

        val changed = checkedIds.add(chipId)
        // The chip is touched only when its state differs.
        if (!chip.isChecked)
            chip.isChecked = true
        return changed
    }

    /**
     * Returns true only when the id was removed. Example: with checkedIds {7}, deselecting chip 7
     * with updateChipState true re-checks it and returns false; with updateChipState false it
     * removes 7, unchecks the chip and returns true.
     */
    fun deselectChip(chip: Chip, updateChipState: Boolean): Boolean {
        val chipId = chip.id
        if (!checkedIds.contains(chipId))
            return false

        // When updateChipState is set, the only selected chip stays checked.
        if (updateChipState && checkedIds.size == 1 && checkedIds.contains(chipId)) {
            chip.isChecked = true
            return false
        }

        val changed = checkedIds.remove(chipId)
        if (chip.isChecked)
            chip.isChecked = false
        return changed
    }

    /**
     * Returns checked ids in the group's child order, skipping ids that have no matching
     * Chip child.
     */
    fun collectCheckedIds(group: ViewGroup): ArrayList<Int> {
        // Membership is tested against a copy of the set, and the result's order comes from
        // walking children 0 to childCount - 1.
        val checkedViews = HashSet(checkedIds)
        val allViews = ArrayList<Int>()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Chip && checkedViews.contains(child.id)) {
                allViews.add(child.id)
            }
        }
        return allViews
    }

    fun getCheckedId(): Int {
        return if (singleSelect && checkedIds.isNotEmpty()) {
            // With one entry this returns that id; with more, HashSet iteration order decides
            // which one.
            checkedIds.iterator().next()
        } else {
            View.NO_ID
        }
    }

    // Passes the single checked chip on to the stats screen, which switches its ranking.
    fun applySortSelection() {
        // The casts below expect the listener to be a CheckedChangeAdapter whose listener is a
        // DispatchingCallback targeting a StatsFragment; any other type throws ClassCastException.
        chipGroupHolder?.let { chipGroupHolder ->
            HashSet(checkedIds)
            val chipGroup = chipGroupHolder.target as ChipGroup
            val onCheckedStateChangeListener = checkedStateListener
            if (onCheckedStateChangeListener != null) {
                collectCheckedIds(chipGroup)
                val adapter = onCheckedStateChangeListener as CheckedChangeAdapter
                val group = adapter.group as ChipGroup
                // The chosen chip comes from the adapter group's checkedChipId rather than from
                // checkedIds, and only single-selection groups are handled.
                if (group.isSingleSelection) {
                    val inputCheckedId = group.checkedChipId
                    val fragment = (adapter.listener as DispatchingCallback).target as StatsFragment
                    // Each case sets the view model's sort type and reloads it, then sets the
                    // carousel type and the description text. An id outside these four leaves
                    // everything unchanged.
                    when (inputCheckedId) {
                        2131363760 -> {
                            val viewModel = fragment.viewModel
                            viewModel.sortType = MyPhotosSort.LIKE_COUNT_DESC
                            viewModel.reload()
                            // Both MyPhotosSort cases use PHOTO_PULSE, and both TopGearType cases
                            // use GEAR.
                            fragment.topRankedAdapter.carouselType = CarouselType.PHOTO_PULSE
                            fragment.binding.topRankedDescriptionText.setText(2131953289)
                            fragment.binding.topRankedDescriptionText.setOnClickListener(null)
                        }
                        2131363761 -> {
                            val viewModel = fragment.viewModel
                            viewModel.sortType = MyPhotosSort.HIGHEST_PULSE_DESC
                            viewModel.reload()
                            fragment.topRankedAdapter.carouselType = CarouselType.PHOTO_PULSE
                            fragment.binding.topRankedDescriptionText.setText(2131953290)
                            // Only this case adds an info icon to the description; the other cases
                            // clear its click listener.
                            fragment.binding.topRankedDescriptionText.addInfoIcon(2131953331)
                        }
                        2131363756 -> {
                            val viewModel = fragment.viewModel
                            viewModel.sortType = TopGearType.CAMERA
                            viewModel.reload()
                            fragment.topRankedAdapter.carouselType = CarouselType.GEAR
                            fragment.binding.topRankedDescriptionText.setText(2131953284)
                            fragment.binding.topRankedDescriptionText.setOnClickListener(null)
                        }
                        2131363759 -> {
                            val viewModel = fragment.viewModel
                            viewModel.sortType = TopGearType.LENS
                            viewModel.reload()
                            fragment.topRankedAdapter.carouselType = CarouselType.GEAR
                            fragment.binding.topRankedDescriptionText.setText(2131953288)
                            fragment.binding.topRankedDescriptionText.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    /** The group's check-state listener (a CheckedChangeAdapter over the screen's chip listener). */
    var checkedStateListener: ChipGroup.OnCheckedStateChangeListener? = null
}
