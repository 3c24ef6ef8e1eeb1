/*
 * Tip destinations, handled by ordinal, so reordering entries changes where a tip leads; an alias
 * keeps the older name.
 */
package app.stats

/**
 * What a stats tip (StatsLinkItem) leads to, by ordinal as the tip's click handles it: the upload
 * flow (the stats screen's own action), the popular photos, or the tip's blog link.
 */
enum class TipCategory {
    UPLOAD,
    DISCOVER,
    BLOG,
}

/** The tip category under StatsLinkItem's name for it. */
typealias FeatureFlags = TipCategory
