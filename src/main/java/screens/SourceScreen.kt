package screens

/** The screen a list is opened from (the same values as sources.DiscoverSource). */
typealias SourceScreen = sources.DiscoverSource
