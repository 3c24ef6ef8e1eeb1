package util

/** Counts as the user lists show them: 999, 1.5 K, 2.3 M (app.core.formatCount). */
object RxUtils {
    @JvmStatic
    fun formatCount(count: Int): String = app.core.formatCount(count.toLong())
}
