/*
 * Pushes a new chip list into the resource hub's chips row and redraws the whole row; any kind
 * other than 14 is ignored.
 */
package observers

import androidx.lifecycle.Observer
import chips.ChipItem
import com.ixnoto.viewer.discover.resourcehub.DiscoverResourcesFragment
import hub.ChipsAdapter
import kotlinx.android.synthetic.main.fragment_discover_resources.chips_recycler_view

/** A changed list of a screen, by [kind]: 14 the resource hub's filter chips, which its chips row shows. */
class ChangeObserver(private val kind: Int, private val target: Any) : Observer<List<ChipItem>> {

    override fun onChanged(value: List<ChipItem>) {
        if (kind == 14) {
            // Returns with no change when the row has no ChipsAdapter yet, so a list that arrives
            // that early is dropped.
            val adapter = (target as DiscoverResourcesFragment).chips_recycler_view.adapter as? ChipsAdapter ?: return
            adapter.chipItems = value
            adapter.notifyDataSetChanged()
        }
    }
}
