/*
 * A constraint layout that shows a story's metadata as two wrapping lists. The first is a details
 * list that holds only the counts and flags that are present, and the second is a stats list with
 * two fixed entries. The constructor inflates the layout and throws a NullPointerException naming
 * the resource when a required child view is absent. It then wires each list to its own adapter
 * and flexbox layout manager. bind() rebuilds both adapters' contents from a Story and refreshes
 * them in full, while taps on a stats entry go to photoDetailViewListener, which callers set after
 * construction.
 */
package com.ixnoto.viewer.story.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemBindable
import com.ixnoto.core.models.Story
import com.google.android.flexbox.FlexboxLayoutManager
import compat.ContextColorHelper
import app.diskcache.Identifiable
import app.feed.images.DateFormats
import detailitems.DetailItem
import java.text.NumberFormat
import widgets.ConstraintLayoutParams
import story.DetailClickListener
import storydetail.PhotoDetailViewListener
import story.StoryDetailAdapter
import app.photos.grid.StoryAdapter
import app.rx.RxUtils.formatCount

class QuasaTixDetailView : ConstraintLayout, ItemBindable {

    /**
     * Adapter for the details list; it is assigned once in the constructor, and each bind call
     * refills it.
     */
    val detailsAdapter: StoryDetailAdapter
    /**
     * Adapter for the view-count and pulse entries; its dispatcher reads photoDetailViewListener
     * at tap time, so setting the listener later still takes effect, and taps are dropped while it
     * is null.
     */
    val statsAdapter: StoryAdapter

    var photoDetailViewListener: PhotoDetailViewListener? = null

    /**
     * This is the only constructor, so the view works from XML or from code with a null attribute
     * set; the default style attribute is always 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context)
            .inflate(2131558805, this)
        // Sets full-width, wrap-content params on the view itself; a parent that adds it with its
        // own params may replace them.
        layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val recyclerDetails = findViewById<RecyclerView>(2131362009)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362009))
        val recyclerStats = findViewById<RecyclerView>(2131362496)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362496))
        // This text view is looked up only to confirm it exists; the result is discarded, but a
        // missing view still aborts construction.
        findViewById<TextView>(2131362497)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362497))
        setBackgroundColor(
            ContextColorHelper.getColor(
                context,
                2131099896
            )
        )
        // Initialize details recycler
        detailsAdapter = StoryDetailAdapter(context).apply {
            // All three hooks share one listener type and are told apart only by the integer
            // passed along with this view.
            onItemClick = DetailClickListener(this@QuasaTixDetailView, 0)
            onDismiss = (
                DetailClickListener(
                    this@QuasaTixDetailView,
                    1
                )
            )
            onItemLongClick = (
                DetailClickListener(
                    this@QuasaTixDetailView,
                    2
                )
            )
        }
        recyclerDetails.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                // A flexWrap of 1 is the flexbox wrap mode, so items flow onto a new row when the
                // current row is full.
                flexWrap = 1
            }
            adapter = detailsAdapter
        }
        // Initialize stats recycler
        statsAdapter = StoryAdapter(
            context,
            1
        ).apply {
            // Only the second of the four dispatcher arguments is used, and it is forwarded to the
            // listener if one is set.
            setActionDispatcher { _, imageOptionsModel, _, _ ->
                photoDetailViewListener?.onStatsListener(
                    imageOptionsModel
                )
            }
        }
        recyclerStats.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = 1
            }
            adapter = statsAdapter
        }
    }

    // Bind the story's info to the details and stats lists
    override fun bind(dataItem: Identifiable) {
        // An item that is not a Story is ignored, so both lists keep whatever they showed before.
        val story = dataItem as? Story ?: return

        // Create the details array
        detailsAdapter.apply {
            // A fresh list is built on every bind, so no rows from a previous story carry over;
            // the row order is likes, date, comments, recommendation.
            val items = arrayListOf<DetailItem>()

            // A count of zero or less adds no row; the count selects the plural form and is also
            // formatted with locale grouping, e.g. 1234 becomes 1,234 in an English locale.
            if (story.likesCount > 0) items.add(
                DetailItem(
                    resId = 2131231231,
                    title = context.resources.getQuantityString(
                        2131820552,
                        story.likesCount,
                        NumberFormat.getInstance().format(story.likesCount)
                    )
                )
            )

            // Null or empty dates are skipped rather than passed to the formatter.
            if (!story.createdAt.isNullOrEmpty()) items.add(
                DetailItem(
                    resId = 2131231267,
                    title = DateFormats.formatStringDate(story.createdAt)
                )
            )

            if (story.commentAndReplyCount > 0) items.add(
                DetailItem(
                    resId = 2131231203,
                    title = context.resources.getQuantityString(
                        2131820546,
                        story.commentAndReplyCount,
                        NumberFormat.getInstance()
                            .format(story.commentAndReplyCount)
                    )
                )
            )

            // The row is added whenever the flag is set, even though the avatar is null when
            // selectedBy is null.
            if (story.isRecommendByAmbassador) items.add(
                DetailItem(
                    resId = 2131231127,
                    title = context.getString(2131951720),
                    avatar = story.selectedBy?.avatarUrl
                )
            )

            this.items = items
            notifyDataSetChanged()
        }

        // View count & highest pulse
        statsAdapter.apply {
            // Unlike the details list, both stats entries are always present, even for zero
            // values; each pair holds a drawable id and its formatted text.
            this.entries = arrayListOf(
                Pair(
                    2131231235,
                    context.resources.getString(
                        2131953333,
                        formatCount(story.viewCount)
                    )
                ),
                Pair(
                    2131231280,
                    context.resources.getString(
                        2131952936,
                        NumberFormat.getInstance().apply {
                            // Exactly one fraction digit is shown, so a pulse of 7 renders as 7.0
                            // and 3.46 renders as 3.5.
                            maximumFractionDigits = 1
                            minimumFractionDigits = 1
                        }.format(story.highestPulse)
                    )
                )
            )
            notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
