/*
 * Builds the featured-galleries section: a titled header above a horizontal list of gallery tiles
 * that FeedAdapter renders. Tile width comes from the screen width when the view is created, and a
 * snap helper settles the list on an item after each scroll. setCardClickListener passes card taps
 * through to the adapter, and the title's view-all event is routed through a CallbackDispatcher
 * that holds this view.
 */
package app.explore.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.dipToPx
import app.explore.ActionCallback
import app.explore2.FeedAdapter
import app.foryou.listeners.FeaturedGalleryListener
import app.viewer.callbacks.CallbackDispatcher
import decorations.SpacingItemDecoration
import app.util.DensityUtils
import com.ixnoto.viewer.R
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.explore.views.ExploreCardTitleView

class ExploreSectionView(
  context: Context
) : ConstraintLayout(context, null, 0) {
  var onViewAllListener: ActionCallback? = null
  val adapter: FeedAdapter<Gallery>
  var galleries: List<Gallery?>? = null

  fun setCardClickListener(cardClickListener: FeaturedGalleryListener) {
    adapter.listener = cardClickListener
  }

  init {
    View.inflate(context, R.layout.item_explore_card_gallery, this)
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val titleView = findViewById<ExploreCardTitleView>(R.id.title_view)
    val photoList = findViewById<RecyclerView>(R.id.photo_list)
    // When both views are missing, the reported ID is title_view, because it is checked first.
    if (titleView == null || photoList == null) {
      val missingId = if (titleView == null) R.id.title_view else R.id.photo_list
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
    val linearSnapHelper = LinearSnapHelper()
    titleView.title = context.getString(R.string.explore_featured_galleries)
    titleView.viewAllEvent = CallbackDispatcher(25, this)
    val screenWidth: Float = DensityUtils.getScreenWidth(context).toFloat()
    // Example: a 1080 px screen gives (1080 × 0.73282444).toInt() = 791 px per tile; the value is
    // fixed for the adapter's lifetime.
    val tileWidth: Int = (screenWidth * 0.73282444f).toInt()
    adapter = FeedAdapter(tileWidth, 1)
    photoList.setAdapter(adapter)
    photoList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    val space: Int = 16.dipToPx()
    photoList.addItemDecoration(SpacingItemDecoration(space, 0, space, 10.dipToPx()))
    // Change animations are turned off only when the list uses a SimpleItemAnimator, so an item
    // update rebinds in place instead of cross-fading. Any other animator is left untouched.
    val simpleItemAnimator = photoList.getItemAnimator()
    val defaultItemAnimator =
      if (simpleItemAnimator is SimpleItemAnimator) simpleItemAnimator else null
    defaultItemAnimator?.supportsChangeAnimations = false
    // LinearSnapHelper brings the item closest to the center to rest centered after a fling or
    // drag.
    linearSnapHelper.attachToRecyclerView(photoList)
  }

  /** The "view all" listener, as the title's click callback reads it. */
  val listener: ActionCallback? get() = onViewAllListener
}
