/*
 * Holds a banner photo view in a RecyclerView list and wires its clicks to a ClickDispatcher that
 * receives this holder and the banner click action.
 */
package app.explore

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerClickAction
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.core.models.ExploreCampaignBanner
import explore.ClickDispatcher

class PhotoBannerViewHolder(
    view: PhotoViewV2,
    bannerClickAction: BannerClickAction
) : RecyclerView.ViewHolder(view) {

    var banner: ExploreCampaignBanner? = null
    val photoView: View = view

    init {
        view.setOnClickListener(ClickDispatcher(3, this, bannerClickAction))
    }
}
