/*
 * Shows the resource hub's filter chips from chipItems and maps the selected chip back to a
 * resource type. Plain chips report their type straight away. The workshop and other chips go
 * through the listener's drop-down first. The chosen format is read later from the item's
 * selectedOption. Selection state lives in the items, not the Chip views, so after a selection
 * change the listener is expected to update the items and rebind.
 */
package hub

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chips.ChipItem
import com.google.android.material.chip.Chip
import com.ixnoto.core.models.DiscoverResourceType
import com.ixnoto.viewer.R

/**
 * The resource hub's filter chips, one a kind of resource (a chip's tag: a DiscoverResourceType's
 * name, or [WORKSHOP] / [OTHER], whose format the listener has picked from a drop-down).
 */
class ChipsAdapter(private val context: Context, private val listener: Listener) : RecyclerView.Adapter<ChipsAdapter.ChipHolder>() {

    interface Listener {
        /** A chip with formats to pick from: [showArrow] is set for the other resources' chip. */
        fun showFilterDropdown(showArrow: Boolean, chipView: Chip, chip: ChipItem)

        fun onChipSelected(type: DiscoverResourceType, item: ChipItem)
    }

    class ChipHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    var chipItems: List<ChipItem> = emptyList()

    /** The kind of the selected chip (all when none is); a format chip's by its picked format. */
    fun selectedResourceType(): DiscoverResourceType {
        /**
         * Only the first selected item counts; with none selected the result is ALL.
         */
        val chip = chipItems.firstOrNull { it.isSelected } ?: return DiscoverResourceType.ALL
        /**
         * The format is matched against the localized "in person" string. Any other value,
         * including none, counts as online.
         */
        val inPerson = chip.selectedOption == context.getString(R.string.inperson)
        return when (chip.tag) {
            // A workshop chip whose selectedOption equals the in-person string gives
            // INPERSON_WORKSHOP; otherwise it gives ONLINE_WORKSHOP.
            WORKSHOP -> if (inPerson) DiscoverResourceType.INPERSON_WORKSHOP else DiscoverResourceType.ONLINE_WORKSHOP
            OTHER -> if (inPerson) DiscoverResourceType.INPERSON_OTHER else DiscoverResourceType.ONLINE_OTHER
            else -> DiscoverResourceType.valueOf(chip.tag)
        }
    }

    /**
     * Chips are built in code, with no layout inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder = ChipHolder(Chip(context))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = chipItems[position]
        // Tags not matched here, ALL included, are labelled with the "all" string.
        holder.chip.text = context.getString(when (item.tag) {
            WORKSHOP -> R.string.workshop
            OTHER -> R.string.other
            DiscoverResourceType.NEAR_ME.name -> R.string.resource_type_near_me
            DiscoverResourceType.ARTICLE.name -> R.string.article
            DiscoverResourceType.VIDEO.name -> R.string.video
            DiscoverResourceType.LIVE_STREAM.name -> R.string.webinar_live_stream
            else -> R.string.resource_type_all
        })
        holder.chip.isCheckable = true
        holder.chip.isChecked = item.isSelected
        holder.chip.setOnClickListener {
            // The click would toggle the chip, so its check is put back to the item's state. Only
            // the listener's response changes the selection.
            holder.chip.isChecked = item.isSelected
            // Both format chips open the drop-down; only the other resources' chip asks for the
            // arrow.
            if (item.tag == WORKSHOP || item.tag == OTHER) {
                listener.showFilterDropdown(item.tag == OTHER, holder.chip, item)
            } else {
                // Plain chips carry a DiscoverResourceType name as their tag.
                listener.onChipSelected(DiscoverResourceType.valueOf(item.tag), item)
            }
        }
    }

    override fun getItemCount(): Int = chipItems.size

    companion object {
        /**
         * These two tags are not resource type names, which is why they are matched before any
         * valueOf.
         */
        const val WORKSHOP = "WORKSHOP"
        const val OTHER = "OTHER"
    }
}
