/*
 * Builds a discover card in code as a header above a vertical photo column. Each bind sets the
 * header's text from the item's event type, points its click at the listener with that item, and
 * rebuilds the column from the item's Photo objects.
 */
package feedviews

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.views.FeedCardImageView
import listviews.BindableView

/**
 * The older home feed's discover card (editors' choice, best galleries, quest photos): a header
 * naming the feature, whose tap opens it, and the feature's photos.
 */
class DiscoverPhotosView(context: Context, private val listener: FeaturedPhotographerViewListener) :
    LinearLayout(context), BindableView<FeedItem<Identifiable>> {

    interface FeaturedPhotographerViewListener {
        fun onHeaderClick(feedItem: FeedItem<*>)
    }

    private val header = TextView(context).apply { id = R.id.feed_discover_header }
    private val photos = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(header)
        addView(photos)
    }

    override fun bind(item: FeedItem<Identifiable>) {
        header.setText(
            when (item.eventType) {
                FeedItem.EVENT_TYPE_EDITORS_CHOICE -> R.string.feed_discover_editors_choice
                FeedItem.EVENT_TYPE_BEST_GALLERIES -> R.string.feed_discover_best_galleries
                else -> R.string.feed_discover_quest_photos
            }
        )
        header.setOnClickListener { listener.onHeaderClick(item) }
        // The view may be recycled, so the last item's photos are removed before new ones are
        // added; objects that are not Photo are skipped and a null list gives none.
        photos.removeAllViews()
        item.objects.orEmpty().filterIsInstance<Photo>().forEach { photo ->
            photos.addView(FeedCardImageView(context, null).apply { bind(photo) })
        }
    }
}
