/*
 * Shows campaign banners as a seemingly endless loop by mapping every adapter position back onto
 * the banner list. onCreateViewHolder builds a rounded PhotoViewV2 and takes its width and default
 * banner from the adapter, so the concrete class must be a CampaignBannerAdapter. banners must be
 * assigned before the first bind.
 */
package ui.scroll

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.dipToPx
import app.explore.CampaignBannerAdapter
import app.explore.PhotoBannerViewHolder
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.core.models.ExploreCampaignBanner
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

abstract class ExploreBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * lateinit, so binding before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var banners: List<ExploreCampaignBanner>

    /**
     * Reports an effectively endless item count so the banners repeat while scrolling.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // With no banners, the holder is left unbound instead of dividing by zero.
        if (banners.isNotEmpty()) {
            // Wraps positions by modulo. For example, position 7 with 3 banners shows index 1.
            val banner = banners[position % banners.size]
            with(holder as PhotoBannerViewHolder) {
                this.banner = banner
                (itemView as PhotoViewV2).loadPhoto(banner.bannerPhoto)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any subclass other than CampaignBannerAdapter fails here with ClassCastException.
        val adapter = this as CampaignBannerAdapter
        val photoView =
            PhotoViewV2(parent.context)
                .apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            adapter.width,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    isAspectRatioEnabled = true
                    aspectRatio = 2.05f
                    dominantMeasurement = 0
                    // Every corner gets the same rounded 8 dp radius; at a density of 3 that is
                    // 24 px.
                    val cornerRadius = 8.dipToPx().toFloat()
                    shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                        .build()
                }
        return PhotoBannerViewHolder(photoView, adapter.defaultBanner)
    }
}
