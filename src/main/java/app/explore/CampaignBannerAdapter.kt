/*
 * A banner carousel adapter that holds its width and the action that handles banner taps.
 */
package app.explore

import app.binding.BannerClickAction
import ui.scroll.ExploreBannerAdapter

/**
 * The adapter of explore's campaign banner carousel (BannerView2): banners [width] px wide whose
 * taps go to [defaultBanner] (the banner view's click action).
 */
class CampaignBannerAdapter(val width: Int) : ExploreBannerAdapter() {

    /**
     * lateinit: reading this field or bannerClickListener before a value is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultBanner: BannerClickAction

    init {
        // Starts with no banners until the caller assigns them.
        banners = emptyList()
    }

    /** The click action, as BannerView2 names it. */
    var bannerClickListener: BannerClickAction
        get() = defaultBanner
        set(value) { defaultBanner = value }
}

typealias BannerController = CampaignBannerAdapter
