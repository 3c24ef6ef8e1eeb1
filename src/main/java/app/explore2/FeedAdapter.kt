/*
 * Shows a list of Identifiable items in a RecyclerView as one of several card views, chosen once
 * by kind. While showFooter is set, every position uses view type 1, an inflated shimmer
 * placeholder, and the count grows by a fixed number; otherwise every position is type 2, the real
 * card. Card views read itemWidth and the untyped listener when they are created, and cast
 * listener to the interface that the kind's card expects. EmptyStateListener's setItems and
 * updateItems append or replace items and drop the placeholders, and clear empties the items.
 */
package app.explore2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import app.emptystate.EmptyStateListener
import app.foryou.listeners.FeaturedGalleryListener
import app.foryou.listeners.GalleryCardView
import app.foryou.listeners.MoodCardListener
import app.foryou.listeners.MoodCardView
import app.foryou.listeners.PhotoCardListener
import app.foryou.listeners.QuasaTixCardListener
import app.foryou.listeners.PhotographerCardListener
import app.foryou.listeners.QuestCardView
import app.explore.cards.OnboardingCategoryCompactView as SingleCategoryView
import app.explore.cards.OnboardingCategoryCardView as TopCategoryView
import app.explore.cards.PhotoCardViewHolder
import app.explore.cards.QuestViewHolder
import app.loading.ProgressViewHolder
import app.recycler.ItemBindable
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView
import com.google.android.material.imageview.ShapeableImageView
import app.util.DensityUtils

class FeedAdapter<T : Identifiable>(
    private val itemWidth: Int,
    private val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EmptyStateListener {

    /**
     * Renaming the JVM setter avoids a clash, because the property setter and the override
     * setItems(List) would both compile to setItems(java.util.List).
     */
    @set:JvmName("replaceItems") // setItems(...) below is EmptyStateListener's paging call
    var items: MutableList<T> = ArrayList()
    /**
     * Changing this does not notify the adapter, so the caller must call a notify method for the
     * counts and view types to refresh.
     */
    var showFooter = false

    /** The items, as ExploreFragment's section callbacks name them. */
    var data: MutableList<T>
        get() = items
        set(value) { items = value }

    /** Whether the loading placeholders show ([showFooter]). */
    var showPlaceholders: Boolean
        get() = showFooter
        set(value) { showFooter = value }

    /**
     * This is read only in onCreateViewHolder, so it must be set before the first cards are
     * created. It must be null or of the listener type that the kind expects, or the cast there
     * throws ClassCastException.
     */
    var listener: Any ?= null

    /** Shows [list] in place of the items (the onboarding categories' grid). */
    fun submitList(list: List<T>) {
        // toMutableList copies the list, so later changes to the caller's list do not reach the
        // adapter.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    // While showFooter is set, placeholder (shimmer) cards are appended to the items.
    override fun getItemCount(): Int = when(kind){
        0 ->{
            // Example: with 5 items and placeholders on, kind 0 has 13 positions and other kinds
            // have 8.
            if(showFooter)items.count()+8 else items.count()
        }
        else ->{
            if(showFooter)items.count()+3 else items.count()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so while placeholders show, even positions that hold
        // items get shimmer cards.
        return if(showFooter)1 else 2
    }

    /**
     * The safe calls mean items[position] is evaluated only when the view casts to the card type,
     * so placeholder positions past the end of items skip the lookup.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(kind){
            0 ->{
                (holder as ItemViewHolder).let {
                    (it.view as? ItemBindable)?.bind(items[position])
                }
            }
            1-> {
                (holder.itemView as? GalleryCardView)?.bind(items[position])
            }
            2-> {
                (holder.itemView as? PhotographerCardView)?.bind(items[position])
            }
            3 ->{
                (holder.itemView as? ItemBindable)?.bind(items[position])
            }
            4 ->{
                (holder.itemView as? QuasaTixCardView)?.bind(items[position])
            }
            5 ->{
                (holder as PhotoCardViewHolder).let {
                    (it.itemView as? PhotoCardView)?.bind(items[position])
                }
            }
            else ->{
                (holder as QuestViewHolder).let {
                    (it.itemView as? QuestCardView)?.bind(items[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(kind){
            0 ->{
                // Category tiles are sized from the screen width: a 1080 px screen gives 1080 ×
                // 0.38676846 ≈ 417 px wide, and the height is 417 / 2.7142856 ≈ 153 px.
                val width = (DensityUtils.screenWidth(parent.context) * 0.38676846f).toInt()
                return when (viewType) {
                    1 -> {
                        val view = LayoutInflater.from(parent.context).inflate(
                            R.layout.category_shimmer_card, parent, false)
                        view.layoutParams = ViewGroup.LayoutParams(width, (width / 2.7142856f).toInt())
                        ItemViewHolder(this, view)
                    }
                    2 -> {
                        // An itemWidth of 0 selects the compact view at the computed size; any
                        // other value uses TopCategoryView, with no layout params set here.
                        val view = if (itemWidth == 0) {
                            SingleCategoryView(parent.context).apply {
                                layoutParams = ViewGroup.LayoutParams(width, (width / 2.7142856f).toInt())
                            }
                        } else {
                            TopCategoryView(parent.context)
                        }
                        ItemViewHolder(this, view)
                    }
                    else -> {
                        ItemViewHolder(this, View(parent.context))
                    }
                }
            }
            1->{
                val view = when (viewType) {
                    // Placeholders take itemWidth and wrap their height, so they match the real
                    // card width.
                    1 -> LayoutInflater.from(parent.context).inflate(R.layout.card_shimmer_loading, parent, false).apply {
                        layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    2 -> GalleryCardView(parent.context, itemWidth).apply {
                        listener = this@FeedAdapter.listener as FeaturedGalleryListener?
                        fixedHeight = true
                    }
                    else -> View(parent.context)
                }
                // Kinds 1 to 4 wrap every view in ProgressViewHolder, and their bind casts
                // itemView rather than the holder.
                return ProgressViewHolder(view)
            }
            2->{
                val view =
                    when (viewType) {
                        1 -> LayoutInflater.from(parent.context).inflate(R.layout.photographer_card_shimmer_loading, parent, false).apply {
                            layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        2 -> PhotographerCardView(parent.context, width = itemWidth).apply {
                            listener = (this@FeedAdapter.listener as PhotographerCardListener?)
                            fixedHeight = true
                        }
                        else -> View(parent.context)
                    }
                return ProgressViewHolder(view)
            }
            3 ->{
                val view =
                    when (viewType) {
                        1 -> LayoutInflater.from(parent.context).inflate(R.layout.mood_card_shimmer_loading, parent, false).apply {
                            layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        2 -> MoodCardView(parent.context, itemWidth).apply {
                            moodCardListener = this@FeedAdapter.listener as MoodCardListener?
                        }
                        else -> View(parent.context)
                    }
                return ProgressViewHolder(view)
            }
            4 ->{
                val view = when (viewType) {
                    1 -> LayoutInflater.from(parent.context).inflate(R.layout.photo_story_card_shimmer_loading, parent, false).apply {
                        layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    2 -> QuasaTixCardView(parent.context, width = itemWidth)
                        .apply {
                            cardListener = this@FeedAdapter.listener as QuasaTixCardListener?
                        }
                    else -> View(parent.context)
                }
                return ProgressViewHolder(view)
            }
            5 ->{
                val view = when (viewType) {
                    1 -> LayoutInflater.from(parent.context).inflate(R.layout.photo_card_shimmer_loading, parent, false).apply {
                        val photoView = findViewById<ShapeableImageView>(R.id.photo)
                        val lp = photoView.layoutParams
                        // This is evaluated as (itemWidth * 1) / 1.4f, so an itemWidth of 280
                        // gives a photo height of 200.
                        lp.height = (itemWidth * 1/1.4f).toInt()
                        photoView.layoutParams = lp
                        layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    2 -> PhotoCardView(parent.context, fixedWidthDimenPx = itemWidth).apply {
                        listener = this@FeedAdapter.listener as PhotoCardListener?
                    }
                    else -> View(parent.context)
                }
                // onBindViewHolder casts the holder to PhotoCardViewHolder for kind 5, so this
                // type must stay in step with it.
                return PhotoCardViewHolder(view)
            }
            else->{
                val view = when (viewType) {
                    1 -> LayoutInflater.from(parent.context).inflate(R.layout.quest_card_shimmer_loading, parent, false).apply {
                        layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    2 -> QuestCardView(parent.context, itemWidth)
                        .apply {
                            @Suppress("UNCHECKED_CAST")
                            onQuestClick = this@FeedAdapter.listener as ((Any?, Any?) -> Unit)?
                        }
                    else -> View(parent.context)
                }
                return QuestViewHolder(view)
            }
        }

    }


    /**
     * Partial binds only matter for kind 0; other kinds ignore payloads and fall through to the
     * full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when(kind){
            0->{
                (holder as ItemViewHolder).let { vh ->
                    if (payloads.isEmpty())super.onBindViewHolder(vh, position, payloads)
                    else {
                        // Only payload 1 is handled, and it refreshes the foreground without
                        // rebinding the rest. Any other Int does nothing, and a first payload that
                        // is not an Int throws ClassCastException.
                        if ((payloads[0] as Int) == 1)  {
                            val view = vh.view
                            if (view is SingleCategoryView) {
                                view.updateForeground(items[position])
                            } else if (view is TopCategoryView) {
                                view.updateForeground(items[position])
                            }
                        }
                    }
                }
            }
            else->{
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    // The list screens' paging (ListFragment): a page is appended, a refresh replaces the items.
    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<Any?>) {
        // Clearing showFooter drops the placeholder positions before the notify.
        showFooter = false
        // filterNotNull removes nulls, but the cast to List<T> is unchecked, so element types are
        // not verified here.
        this.items.addAll(items.filterNotNull() as List<T>)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateItems(items: List<Any?>) {
        showFooter = false
        // This makes a new ArrayList, so the adapter does not share the caller's list.
        this.items = ArrayList(items.filterNotNull() as List<T>)
        notifyDataSetChanged()
    }

    override fun clear() {
        // showFooter is left as it is, so placeholders still show if it was set.
        items.clear()
        notifyDataSetChanged()
    }
}
