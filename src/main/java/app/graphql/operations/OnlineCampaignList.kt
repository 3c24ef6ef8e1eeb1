/*
 * One campaign entry: a required legacyId plus an optional banner photo and redirect URL.
 */
package app.graphql.operations

data class OnlineCampaignList (
    val bannerPhoto: BannerPhoto?,
    val legacyId: String,
    val redirectUrl: String?,
)
