/*
 * Feeds a list of chip items to ChipView rows. Each row is created with the shared feed listener
 * and bound to the item at its position.
 */
package chips

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.FeedListener

/**
 * The quest photos tab's topic chips, one [ChipView] a topic of the quest ([items]); a tapped chip
 * selects its topic through [listener]'s tab (ChipView.selectChip).
 */
class TopicChipsAdapter(private val listener: FeedListener) : RecyclerView.Adapter<TopicChipsAdapter.Holder>() {

    class Holder(val chipView: ChipView) : RecyclerView.ViewHolder(chipView)

    var items: List<ChipItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Unchecks every chip, before the tapped one is checked. */
    fun removeSelectedTopic() {
        // Only the items' checked flags change here and nothing is redrawn, so chips already on
        // screen keep their look until they are rebound.
        items.forEach { it.checked = false }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(ChipView(parent.context, listener))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.chipView.bind(items[position])

    override fun getItemCount(): Int = items.size
}
