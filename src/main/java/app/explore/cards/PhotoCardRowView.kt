/*
 * Builds a horizontal, snapping carousel of photo cards under a title with a view-all link. The
 * constructor inflates the layout, keeps the list and title views in an ExploreCardBinding, and
 * sets up the adapter, layout manager, spacing and snapping. Setting title updates the heading
 * text. Setting photoCardViewListener passes card taps on to the adapter, and view-all taps go
 * through onViewAllListener.
 */
package app.explore.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import app.explore.ActionCallback
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import app.util.dipToPx
import app.viewer.callbacks.CallbackDispatcher
import app.explore2.FeedAdapter
import app.binding.ExploreCardBinding
import app.foryou.listeners.PhotoCardListener
import decorations.SpacingItemDecoration
import app.util.DensityUtils
import views.ViewFinder
import com.ixnoto.core.models.Photo

class PhotoCardRowView(context: Context) : ConstraintLayout(context) {
    /**
     * Only this setter updates the title view. The heading set in the constructor goes straight to
     * the view, so this property reads an empty string until it is assigned.
     */
    var title: CharSequence = ""
        set(value) {
            field = value
            binding.titleView.title = value
        }

    var onViewAllListener: ActionCallback? = null

    val binding: ExploreCardBinding
    val adapter: FeedAdapter<Photo>


    /**
     * Each assignment, null included, is passed to the adapter, so card taps reach whichever
     * listener was set last.
     */
    var photoCardViewListener: PhotoCardListener? = null
        set(value) {
            adapter.listener = value
            field = value
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.photo_card_row_view, this)
        // A missing required view fails construction, with its resource name in the message.
        val recyclerView = ViewFinder.findView(this, R.id.photo_card_row) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.photo_card_row))
        val titleView = ViewFinder.findView(this, R.id.photo_card_row_title) as ExploreCardTitleView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.photo_card_row_title))
        // binding must be assigned before the title setter can run, and the constructor finishes
        // before any caller can assign title.
        binding = ExploreCardBinding(this, recyclerView, titleView)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView.title = context.getText(R.string.explore_card_photo_carousel_heading_text)
        // The dispatcher gets this row rather than a listener, so onViewAllListener can be set or
        // replaced after construction.
        titleView.viewAllEvent = CallbackDispatcher(29, this)
        //here define the width of the item
        val itemWidth = (DensityUtils.screenWidthPx(context) * 0.73282444f).toInt()

        // Card width is a fixed share of the screen, truncated to whole pixels. A 720 px screen
        // gives 720 × 0.73282444 ≈ 527.63, so 527 px.
        adapter = FeedAdapter(itemWidth, 5)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        val startEndPadding = dipToPx(16)
        recyclerView.addItemDecoration(
                SpacingItemDecoration(startEndPadding, 0,
                        startEndPadding, dipToPx(10)))
        //to disable item change animations
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        val snapHelper = LinearSnapHelper()
        // After a scroll or fling, the card nearest the center comes to rest at the center.
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /** The "view all" listener, as the title's click callback reads it. */
    val listener: ActionCallback? get() = onViewAllListener
}
