package utils

/** The app's date formats and parsing (app.feed.images.DateFormats) under the name that the stats callbacks import. */
typealias DateUtils = app.feed.images.DateFormats
