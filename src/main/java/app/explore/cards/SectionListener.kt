/*
 * A single callback for a tap on the campaign banner.
 */
package app.explore.cards

/**
 * A tap on explore's campaign banner ([BannerView2.bannerClickListener]); the banner's click
 * actions open the banner's link through the [app.explore.ExploreGalleryAction] set here.
 */
interface SectionListener {

    fun onViewAllClick()
}
