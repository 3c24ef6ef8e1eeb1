/*
 * Builds the hub's chip list once, at creation, and exposes it as read-only LiveData.
 */
package hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chips.ChipItem
import com.ixnoto.core.models.DiscoverResourceType

/**
 * The resource hub's filter chips ([newsFeedItems]): the kinds of resources to show, the chip at
 * [selectedIndex] selected. Browsing offers the resources near the user too; a search doesn't.
 * The workshops and the other resources are picked further by their format (online, in person).
 */
class ResourcesViewModel(isSearchMode: Boolean, selectedIndex: Int) : ViewModel() {

    /**
     * Writable only inside this model; observers see newsFeedItems.
     */
    private val chips = MutableLiveData<List<ChipItem>>()

    val newsFeedItems: LiveData<List<ChipItem>> = chips

    init {
        val tags = ArrayList<String>()
        tags.add(DiscoverResourceType.ALL.name)
        // Leaving out NEAR_ME in search shifts every later index by one. selectedIndex 1 selects
        // NEAR_ME when browsing but ARTICLE in a search.
        if (!isSearchMode) tags.add(DiscoverResourceType.NEAR_ME.name)
        tags.addAll(listOf(DiscoverResourceType.ARTICLE.name, DiscoverResourceType.VIDEO.name,
            DiscoverResourceType.LIVE_STREAM.name, ChipsAdapter.WORKSHOP, ChipsAdapter.OTHER))
        // An index outside the list selects no chip, so the adapter reports ALL.
        chips.value = tags.mapIndexed { index, tag -> ChipItem(tag, index == selectedIndex) }
    }
}
