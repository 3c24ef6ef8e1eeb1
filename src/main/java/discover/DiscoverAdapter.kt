/*
 * Adapts one discover section's photo list into photo cards, and each card is also given the
 * section's feature.
 */
package discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.models.discover.DiscoverPhotoItem
import com.ixnoto.viewer.discover.photos.views.DiscoverPhotosCardView

/** The cards of one discover section (a carousel or grid of its photos); a tap opens the section's feature. */
class DiscoverAdapter(private val section: DiscoverItemV2) : RecyclerView.Adapter<DiscoverAdapter.CardHolder>() {

    /** A view that shows a whole discover section (the hero card). */
    interface DiscoverItemView {
        fun bindDiscoverItem(discoverItem: DiscoverItemV2)
    }

    class CardHolder(val card: DiscoverPhotosCardView) : RecyclerView.ViewHolder(card)

    /**
     * Read once when the adapter is made; a null list gives no cards.
     */
    private val items: List<DiscoverPhotoItem> = section.items.orEmpty()

    /**
     * Cards are built in code, one per photo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(DiscoverPhotosCardView(parent.context))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        /**
         * The section's feature is set before bind, on every card of the section.
         */
        holder.card.feature = section.feature
        holder.card.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
