package app.binding

/**
 * A click action of a list row, by [kind]: the screen or view that owns the list is [target]
 * (kind 12: explore's BannerView2, whose banner taps open the banner's link; the user lists: their
 * fragment).
 */
class BannerClickAction(@JvmField val kind: Int, @JvmField val target: Any?) {

    /** The banner view of a campaign banner's tap (kind 12). */
    val bannerView: Any? get() = target

    /** The list screen of a user row's tap. */
    val fragment: Any? get() = target
}
