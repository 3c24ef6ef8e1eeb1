/*
 * Shows explore campaign banners either as one cover photo or as a banner carousel, switching
 * between two child views of a single inflated layout. The constructor checks that both views
 * exist, keeps them in a TwoViewBinding and builds a BannerController with a width taken from the
 * screen at that moment. On each call, bind picks which view is visible from the banner count; the
 * carousel path hands the list to the controller, which then serves as the carousel's adapter.
 */
package app.explore.cards

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BannerClickAction
import app.core.dipToPx
import app.explore.BannerController
import app.binding.TwoViewBinding
import android.view.View
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.viewer.R
import explore.ClickDispatcher
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.core.banner.BannerLayout
import app.util.DensityUtils

class BannerView2 : ConstraintLayout {
  var bannerClickListener: SectionListener? = null
  private val binding: TwoViewBinding
  private val bannerController: BannerController

  constructor(context: Context) : super(context, null, 0) {
    LayoutInflater.from(context).inflate(R.layout.explore_card_banner_v2, this)
    val bannerLayout = findViewById<BannerLayout>(R.id.view_banner)
    val coverView = findViewById<PhotoViewV2>(R.id.view_cover)
    // When both views are missing, the reported ID is view_banner, because it is checked first.
    if (bannerLayout == null || coverView == null) {
      val missingId = if (bannerLayout == null) R.id.view_banner else R.id.view_cover
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
    binding = TwoViewBinding(this, bannerLayout, coverView, 20)
    setPadding(0, 16.dipToPx(), 0, 16.dipToPx())
    // The width is computed once here and passed as a plain Int, so a later change in screen width
    // does not reach the controller.
    bannerController = BannerController(bannerWidth)
    bannerController.bannerClickListener = BannerClickAction(12, this)
  }

  /**
   * Has no backing field, so reading it in the constructor is allowed and it recomputes on every
   * read; for example, a 1080 px screen gives (1080 × 0.7633588).toInt() = 824 px, truncated
   * toward zero.
   */
  private val bannerWidth: Int
    private get() {
      val screenWidth: Float = DensityUtils.getScreenWidth(context).toFloat()
      // a banner takes a fixed share of the screen width
      return (screenWidth * 0.7633588f).toInt()
    }

  /**
   * Shows the campaign banners: one banner as a single cover that opens its link, several in the
   * carousel.
   */
  fun bind(banners: List<ExploreCampaignBanner>) {
    val bannerLayout = binding.firstView as BannerLayout
    val coverView = binding.secondView as PhotoViewV2
    // Only a list of exactly one banner takes the cover path; an empty list falls through to the
    // carousel with no banners.
    if (banners.size == 1) {
      bannerLayout.visibility = View.GONE
      coverView.visibility = View.VISIBLE
      coverView.loadPhoto(banners[0].bannerPhoto)
      coverView.setOnClickListener(ClickDispatcher(7, this, banners))
    } else {
      coverView.visibility = View.GONE
      bannerLayout.visibility = View.VISIBLE
      // The list is set on the controller before it is attached, so the carousel reads the new
      // banners when the adapter is set.
      bannerController.banners = banners
      bannerLayout.setAdapter(bannerController)
    }
  }
}
