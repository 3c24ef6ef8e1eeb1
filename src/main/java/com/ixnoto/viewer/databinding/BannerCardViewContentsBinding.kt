/*
 * Holds the banner card's image, claim button and description, looked up once by bind under the
 * given root, so callers reach them as fields instead of searching again.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** View binding of layout banner_card_view_contents (the quests tab's promo banner card). */
class BannerCardViewContentsBinding(
    private val rootView: View,
    @JvmField val bannerImageView: ImageView,
    @JvmField val claimButton: Button,
    @JvmField val promoDescription: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): BannerCardViewContentsBinding = BannerCardViewContentsBinding(
            rootView,
            rootView.findViewById(R.id.banner_image_view),
            rootView.findViewById(R.id.claim_button),
            rootView.findViewById(R.id.promo_description),
        )
    }
}
