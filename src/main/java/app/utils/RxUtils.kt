package app.utils

/** Counts as the stats screens show them: 999, 1.5 K, 2.3 M (app.core.formatCount). */
object RxUtils {
    @JvmStatic
    fun formatNumber(count: Int): String = app.core.formatCount(count.toLong())
}
