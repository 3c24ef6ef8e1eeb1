/*
 * Adapts the chip group's newer list-based check callback to the older single-id listener, passing
 * the group's checked chip id through.
 */
package chipgroup

import com.google.android.material.chip.ChipGroup

/**
 * A chip group's check-state listener that hands the single checked chip on to [listener] (the stats screen's
 * ranking chips, com.ixnoto.viewer.stats.ChipSelectionHelper); a group that checks several chips at once hands nothing on.
 */
class CheckedChangeAdapter(
    val group: ChipGroup,
    val listener: ChipGroup.OnCheckedChangeListener,
) : ChipGroup.OnCheckedStateChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // The checkedIds list is not read. When nothing is checked, checkedChipId is View.NO_ID.
        if (group.isSingleSelection) listener.onCheckedChanged(group, group.checkedChipId)
    }
}
