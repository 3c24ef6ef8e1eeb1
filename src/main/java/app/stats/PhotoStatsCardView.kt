/*
 * Builds a narrow card for one photo's statistics: a thumbnail plus counts for total views, likes,
 * pulse, comments and views from for-you, explore, profile and search. The constructor inflates
 * the layout, resolves all nine child views (failing fast on any missing ID) and styles the card.
 * bind loads the image through the shared image loader, writes every count and routes thumbnail
 * clicks through a DispatchingClickListener. setCardType then chooses which counts stay visible
 * for one of three card kinds, and formatCount turns nullable counts into text.
 */
package app.stats

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import databinding.PhotoStatsCardBinding as ActivityNotificationBinding
import compat.ContextColorHelper
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.dispatch.ImageLoader
import app.foryou.listeners.DispatchingClickListener
import app.recycler.ItemBindable
import app.util.DensityUtils
import app.utils.ValueFormatter
import views.ViewFinder as ViewLookup
import com.ixnoto.viewer.R
import styling.applyCardStyle
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.StatsPhoto
import app.util.ScreenHelpers

class PhotoStatsCardView(
  val listener: PhotoCardListener,
  context: Context,
) : CardView(context, null), ItemBindable {

  val binding: ActivityNotificationBinding

  init {
    LayoutInflater.from(getContext()).inflate(R.layout.view_photo_stats_card, this)

    // Typed Nothing so each elvis below yields a non-null view, and a missing ID names its
    // resource in the exception.
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    val commentsView = ViewLookup.findChildViewById(this, R.id.photo_stats_comments) as PxTextView?
      ?: missingView(R.id.photo_stats_comments)
    val exploreView = ViewLookup.findChildViewById(this, R.id.photo_stats_explore) as PxTextView?
      ?: missingView(R.id.photo_stats_explore)
    val forYouView = ViewLookup.findChildViewById(this, R.id.photo_stats_for_you) as PxTextView?
      ?: missingView(R.id.photo_stats_for_you)
    val imageView = ViewLookup.findChildViewById(this, R.id.photo_stats_image) as ImageView?
      ?: missingView(R.id.photo_stats_image)
    val likesView = ViewLookup.findChildViewById(this, R.id.photo_stats_likes) as PxTextView?
      ?: missingView(R.id.photo_stats_likes)
    val profileView = ViewLookup.findChildViewById(this, R.id.photo_stats_profile) as PxTextView?
      ?: missingView(R.id.photo_stats_profile)
    val pulseView = ViewLookup.findChildViewById(this, R.id.photo_stats_pulse) as PxTextView?
      ?: missingView(R.id.photo_stats_pulse)
    val searchView = ViewLookup.findChildViewById(this, R.id.photo_stats_search) as PxTextView?
      ?: missingView(R.id.photo_stats_search)
    val totalView = ViewLookup.findChildViewById(this, R.id.photo_stats_total) as PxTextView?
      ?: missingView(R.id.photo_stats_total)
    // The binding's fields are the only way bind and setCardType reach these views afterwards.
    binding = ActivityNotificationBinding(
      this, commentsView, exploreView, forYouView, imageView,
      likesView, profileView, pulseView, searchView, totalView
    )

    val cardWidth = DensityUtils.dpToPx(CARD_WIDTH)
    // -2 is WRAP_CONTENT, so the width is fixed at 108 dp converted to pixels while the height
    // follows the content.
    layoutParams = FrameLayout.LayoutParams(cardWidth, -2)
    setElevation(DensityUtils.dpToPx(0.5f).toFloat())
    setBackgroundColor(ContextColorHelper.getColor(context, R.color.surface_50))
    context.applyCardStyle(this, 1.0f, 4f, 4f, 4f, 4f)
  }

  /**
   * Casts the item to StatsPhoto, throwing for any other type, then fills the image and all eight
   * count fields on each bind.
   */
  override fun bind(dataItem: Identifiable) {
    val photo = dataItem as StatsPhoto
    // The loader comes from the DispatchHolder singleton on every bind, and the cast fails if that
    // component is not an ImageLoader.
    val loader = DispatchHolder.getInstance().imageLoaderComponent as ImageLoader
    val request = ScreenHelpers.load(loader.client, photo.photo.getImageUrlForSize(33))
    request.placeholder(R.color.image_placeholder)
    // The photo fills the card's image, cropped at its centre (17 is Gravity.CENTER).
    request.fit().centerCrop(17)
    request.into(binding.text3 as ImageView, null)

    (binding.text4 as PxTextView).text = formatCount(photo.totalViews)
    (binding.button as PxTextView).text = formatCount(photo.likesCount)
    (binding.text9 as PxTextView).text = photo.pulse?.toString() ?: "0"
    (binding.text10 as PxTextView).text = formatCount(photo.commentsCount)
    (binding.text11 as PxTextView).text = formatCount(photo.forYouViews)
    (binding.text6 as PxTextView).text = formatCount(photo.exploreViews)
    (binding.text7 as PxTextView).text = formatCount(photo.profileViews)
    (binding.text13 as PxTextView).text = formatCount(photo.searchViews)
    (binding.text3 as ImageView).setOnClickListener(DispatchingClickListener(24, this, photo))
  }

  /**
   * Each branch only sets views to GONE (8 is View.GONE), and nothing in this class makes them
   * visible again.
   */
  fun setCardType(cardType: FlagCardType) {
    when (cardType) {
      // Hides total views and the four source counts, leaving pulse, likes and comments.
      FlagCardType.TOTAL -> {
        (arrayOf(
          binding.text4, binding.text11, binding.text6,
          binding.text7, binding.text13
        ) as Array<*>).forEach { (it as PxTextView).visibility = 8 }
      }
      // Hides pulse and the four source counts, leaving total views, likes and comments.
      FlagCardType.PULSE -> {
        (arrayOf(
          binding.text9, binding.text11, binding.text6,
          binding.text7, binding.text13
        ) as Array<*>).forEach { (it as PxTextView).visibility = 8 }
      }
      // Hides total views, pulse, likes and comments, leaving the four source counts.
      FlagCardType.ENGAGEMENT -> {
        (arrayOf(
          binding.text4, binding.text9, binding.button,
          binding.text10
        ) as Array<*>).forEach { (it as PxTextView).visibility = 8 }
      }
    }
  }

  companion object {
    private const val CARD_WIDTH = 108f

    /**
     * A null count becomes 0f, so a missing value is shown as a formatted zero rather than left
     * blank.
     */
    fun formatCount(value: Int?): String {
      val num = value?.toFloat() ?: 0f
      return ValueFormatter.formatValue(0, num)
    }
  }
}
