package app.feed.images

/**
 * The identifiers of the further feeds (besides the main feeds and the gallery lists) whose pages
 * are kept for offline viewing under the main feeds' rule (PhotoFeedLoader.requiresPremium).
 */
class LazyData : HashSet<String>()
