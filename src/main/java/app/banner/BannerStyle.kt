package app.banner

/**
 * The size in pixels that an empty state gives its icon.
 */
class BannerStyle(@JvmField val width: Int, @JvmField val height: Int)
