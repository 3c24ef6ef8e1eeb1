/*
 * Adapts a list of card items for one of four card kinds, chosen once by the constructor's type
 * and fixed for the adapter's life. The type picks the view class handed to ItemListAdapter, the
 * card view built for every content row, and whether the row count is capped by columnCount. One
 * untyped listener is cast to the kind's listener interface each time a view holder is created, so
 * it must be set first and must match the type.
 */
package app.explore2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemListAdapter
import app.loading.ProgressViewHolder
import app.foryou.listeners.FeaturedGalleryListener
import app.foryou.listeners.GalleryCardView
import app.foryou.listeners.MoodCardListener
import app.foryou.listeners.MoodCardView
import app.albumphotos.AlbumItemView
import app.albums.AlbumViewClickListener
import app.util.DensityUtils as DisplayUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import app.foryou.listeners.QuasaTixCardListener

// `type`: 0 = featured gallery, 1 = mood gallery, 2 = quasatix, 3 = album
class CardsAdapter(private val context: Context, private val type: Int) : ItemListAdapter(context, viewClassForType(type)) {
    /**
     * Caps the card count for types 0 to 2, where 0 means no cap; for the album type the secondary
     * constructor stores computeColumnCount's pixel result here, and that value is passed on to
     * each AlbumItemView.
     */
    var columnCount: Int = 0

    // `listener`'s type must match `type`
    var listener: Any? = null

    /** The card listener, as the gallery list pages name it. */
    var galleryActionBarListener: Any? by ::listener

    /** The cap on the card count, as the gallery list pages name it. */
    var spanCount: Int by ::columnCount

    constructor(context: Context, listener: AlbumViewClickListener?) : this(context, TYPE_ALBUM) {
        this.listener = listener
        columnCount = computeColumnCount()
    }

    /**
     * Returns the width in pixels of one grid cell: the screen width, less one padding per gap
     * counting both outer edges, split over the configured column count. For example, 3 columns,
     * 8px padding and a 1080px screen give (1080 - 4*8) / 3 = 349 after integer division. It also
     * asks the list to rebind every row.
     */
    fun computeColumnCount(): Int {
        val columnCount =
            context.resources.getInteger(R.integer.gallery_grid_column_count)
        val totalPadding =
            (columnCount + 1) * context.resources.getDimensionPixelSize(R.dimen.album_padding)
        val itemWidth = (DisplayUtils.getScreenWidth(context) - totalPadding) / columnCount
        notifyDataSetChanged()
        return itemWidth
    }

    /**
     * For types 0 to 2, shows at most columnCount items: 10 items with columnCount 4 show 4, and
     * with 12 or 0 show all 10.
     */
    override fun getContentCount(): Int {
        if (type == TYPE_FEATURED_GALLERY || type == VIEW_TYPE_MOOD_CARD || type == VIEW_TYPE_PHOTO_STORY) {
            val actualCount = items.size
            return if (columnCount == 0 || columnCount > actualCount) actualCount else columnCount
        }
        return super.getContentCount()
    }

    /**
     * viewType is ignored, and any type other than 0 to 2 builds an album view. A listener of the
     * wrong class makes the cast throw, while null passes through.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_FEATURED_GALLERY -> ProgressViewHolder(
                this,
                GalleryCardView(context).apply {
                    // Qualified because the card view has its own listener property, which the
                    // plain name would resolve to inside apply.
                    listener = this@CardsAdapter.listener as FeaturedGalleryListener?
                })

            VIEW_TYPE_MOOD_CARD -> {
                ProgressViewHolder(this, MoodCardView(context).apply {
                    moodCardListener = listener as MoodCardListener?
                })
            }

            VIEW_TYPE_PHOTO_STORY -> {
                ProgressViewHolder(this, QuasaTixCardView(context).apply {
                    cardListener = listener as QuasaTixCardListener?
                })
            }

            // TYPE_ALBUM
            else -> ProgressViewHolder(this, AlbumItemView(context, columnCount, listener as AlbumViewClickListener?))
        }
    }

    /** The album grid's items (the photo picker's albums page). */
    fun setAlbums(albums: List<Any?>) = setItems(albums)

    private companion object {
        const val TYPE_FEATURED_GALLERY = 0
        const val TYPE_ALBUM = 3
        const val VIEW_TYPE_MOOD_CARD = 1
        const val VIEW_TYPE_PHOTO_STORY = 2

        private fun viewClassForType(type: Int) = when (type) {
            VIEW_TYPE_MOOD_CARD -> MoodCardView::class.java
            VIEW_TYPE_PHOTO_STORY -> QuasaTixCardView::class.java
            TYPE_FEATURED_GALLERY -> GalleryCardView::class.java
            else -> AlbumItemView::class.java
        }
    }
}
