/*
 * Holds a link row's title and icon resources, its type and an optional link.
 */
package app.stats

class StatsLinkItem(
  val titleRes: Int,
  val iconRes: Int,
  val linkType: FeatureFlags,
  val link: String?,
)
