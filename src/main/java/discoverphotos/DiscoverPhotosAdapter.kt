/*
 * Shows the discover page's sections by type, with an optional loading row at the end. Sections
 * come from items, which the caller assigns and notifies; the loading flag adds one extra position
 * after them. While attached to a RecyclerView, the adapter listens on the event dispatcher and
 * rebinds the around-me rows when the location status changes.
 */
package discoverphotos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aroundme.AroundMeSection
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.discover.photos.DiscoverPhotosFragment
import com.ixnoto.viewer.discover.photos.views.DiscoverPhotosCardView
import discover.DiscoverAdapter
import events.EventDispatcher
import events.LocationStatusEvent

/**
 * The discover page's sections, in the order the server gave them: the hero card, the around-me section (which
 * follows the location status events) and the other sections as a titled row of photo cards; with a spinner below
 * them while a first load runs.
 */
class DiscoverPhotosAdapter(private val callbacks: DiscoverPhotosFragment.PhotosCallbacks) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the view; the caller must.
     */
    var items: List<DiscoverItemV2> = emptyList()

    private var loading = false
    /**
     * Seeded from the current status, so rows bound before any event still show it.
     */
    private var locationStatus = LocationStatusEvent.status
    private val statusListener: (Any) -> Unit = { event ->
        if (event === LocationStatusEvent) {
            // Only the LocationStatusEvent object itself triggers a refresh. Section indexes equal
            // adapter positions, so each i can be notified directly.
            locationStatus = LocationStatusEvent.status
            items.forEachIndexed { i, item -> if (item.groupType == DiscoverItemV2.GroupType.AROUND_ME) notifyItemChanged(i) }
        }
    }

    fun showLoadingIndicator() {
        if (!loading) {
            loading = true
            // The loading row sits at index items.size: with 5 sections it is position 5 and the
            // count becomes 6. The guard avoids a second insert.
            notifyItemInserted(items.size)
        }
    }

    fun hideLoadingIndicator() {
        if (loading) {
            loading = false
            // Removes that same index, so items must keep its size while the loading row is shown.
            notifyItemRemoved(items.size)
        }
    }

    override fun getItemCount(): Int = items.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position >= items.size -> TYPE_LOADING
        items[position].groupType == DiscoverItemV2.GroupType.HERO -> TYPE_HERO
        items[position].groupType == DiscoverItemV2.GroupType.AROUND_ME -> TYPE_AROUND_ME
        else -> TYPE_SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            TYPE_HERO -> DiscoverPhotosCardView(parent.context)
            TYPE_AROUND_ME -> AroundMeSection(parent.context)
            TYPE_SECTION -> LayoutInflater.from(parent.context).inflate(R.layout.discover_section_row, parent, false)
            else -> ProgressBar(parent.context)
        }
        // Views built in code have no layout params, while the inflated row keeps those from its
        // layout.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The loading row has no item and needs no binding.
        val item = items.getOrNull(position) ?: return
        when (view) {
            is DiscoverPhotosCardView -> {
                view.feature = item.feature
                view.bindDiscoverItem(item)
            }
            is AroundMeSection -> view.bind(item, locationStatus, callbacks)
            else -> {
                view.findViewById<TextView>(R.id.section_title)?.text = item.title
                view.findViewById<TextView>(R.id.section_subtitle)?.apply {
                    text = item.subtitle
                    // An empty or missing subtitle collapses, so the title sits alone.
                    visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                view.findViewById<RecyclerView>(R.id.section_photos)?.apply {
                    // A fresh layout manager and DiscoverAdapter on every bind, so a recycled row
                    // shows only its new section.
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = DiscoverAdapter(item)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Registering on attach and unregistering on detach keeps the dispatcher from holding the
        // adapter once it leaves the list.
        EventDispatcher.getInstance().register(statusListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        EventDispatcher.getInstance().unregister(statusListener)
    }

    companion object {
        const val TYPE_HERO = 0
        const val TYPE_AROUND_ME = 1
        const val TYPE_SECTION = 2
        const val TYPE_LOADING = 3
    }
}
