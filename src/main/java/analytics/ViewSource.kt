package analytics

/** Where the photo full screen was opened from (FeedSource) under the name FocusViewActivity uses. */
typealias ViewSource = FeedSource
