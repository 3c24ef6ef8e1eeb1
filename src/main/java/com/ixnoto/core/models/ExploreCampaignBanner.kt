package com.ixnoto.core.models

/**
 * A campaign banner of the explore screen: its photo, the campaign's id, and the link that a tap
 * opens (none for a banner that only shows).
 */
data class ExploreCampaignBanner(
    val bannerPhoto: Photo,
    val id: Int,
    val redirectUrl: String?
)
