/*
 * Shows a card listing galleries from a MostLikedItem, collapsed to the first three until the
 * view-more button expands it. After bind loads the adapter, updateViewMoreButton stores the shown
 * count in the item's page, so the item remembers an expansion across rebinds. Multi-select and
 * limited-view flags are kept on this view and pushed to rows by refreshing the adapter.
 */
package app.renvirio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import ui.ServiceLocator
import app.core.dipToPx
import app.home.tabs.MostLikedCard
import app.home.tabs.MostLikedItem
import app.home.tabs.MostLikedListener
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import app.ui.MostLikedAdapter
import decorations.SpacingItemDecoration as SpacingDecoration
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo

internal class MostLikedView(
    context: Context,
    val mostRenviRioListener: MostLikedListener,
) : CardView(context, null, 0), ItemBindable, MostLikedCard {

    private val binding = MostLikedViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter: MostLikedAdapter

    /**
     * Set in bind; the view-more click and updateViewMoreButton both need bind to have run first.
     */
    private lateinit var galleries: List<Gallery>
    var limitedView: Boolean = false
    var multiSelect: Boolean = false

    private lateinit var mostLikedItem: MostLikedItem

    init {
        ServiceLocator.setup(context, this, 1.0f)
        adapter = MostLikedAdapter(context, this)
        binding.apply {
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = adapter
            recycler.addItemDecoration(SpacingDecoration(8.dipToPx(), 0, 12, 0, false))
            // Expands the list to every gallery
            viewMoreButton.setOnClickListener {
                adapter.setItems(galleries)
                updateViewMoreButton()
            }
        }
    }

    override fun bind(dataItem: Identifiable) {
        if (dataItem !is MostLikedItem) {
            throw ClassCastException("The parameter is not of MostLikedItem type")
        }

        mostLikedItem = dataItem
        // Only the first pair's list is used; any element that is not a Gallery makes the cast
        // throw.
        galleries = dataItem.itemsPair[0].second.map { it as Gallery }
        mostLikedItem.selectedIndex = galleries.size

        // Only the first three galleries are shown until the list has been expanded
        if (galleries.size > 3 && mostLikedItem.page != mostLikedItem.selectedIndex) {
            adapter.setItems(galleries.subList(0, 3))
            updateViewMoreButton()
        } else {
            // Taken with three or fewer galleries, or when page already equals the full count from
            // an earlier expansion.
            adapter.setItems(galleries)
            updateViewMoreButton()
        }
    }

    override fun getSelectedPhotos(): List<Photo> {
        val mostRenviRio = mutableListOf<Photo>()
        // Only child views attached to the recycler are visited; non-card children are skipped.
        for (i in 0..binding.recycler.childCount) {
            (binding.recycler.getChildAt(i) as? MostLikedCard)?.selectedPhotos?.also { photos ->
                mostRenviRio += photos
            }
        }
        return mostRenviRio
    }

    override fun setupLimitedView(limitedView: Boolean) {
        this.limitedView = limitedView
        adapter.notifyDataSetChanged()
    }

    override fun setupMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        binding.disableView.apply {
            visibility = if (multiSelect) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // While multi-select is on, the button is dimmed to half alpha and disabled.
        val alpha = if (multiSelect) 0.5f else 1.0f
        binding.viewMoreButton.apply {
            this.alpha = alpha
            isEnabled = !multiSelect
        }
        adapter.notifyDataSetChanged()
    }

    override fun setupTrialBanner(showBanner: Boolean) = Unit

    private fun updateViewMoreButton() {
        // page takes the adapter's item count; the button shows only while that differs from the
        // full count in selectedIndex and there are more than three galleries.
        mostLikedItem.page = adapter.itemCount
        binding.viewMoreButton.visibility =
            if (mostLikedItem.page != mostLikedItem.selectedIndex) {
                if (galleries.size > 3) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
    }
}
