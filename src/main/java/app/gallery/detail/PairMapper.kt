package app.gallery.detail

/**
 * Adapts a two-argument function to H8.c_2; kind 0 expects an android.util.Pair result, any other
 * kind a Kotlin Pair.
 */
class PairMapper(
    private val function: Function2<Any, Any, Any>,
    private val kind: Int
) : H8.c_2<Any, Any, Any> {
    override fun p(t1: Any, t2: Any): Any {
        return when (kind) {
            0 -> function(t1, t2) as android.util.Pair<*, *>
            1 -> function(t1, t2) as Pair<*, *>
            2 -> function(t1, t2) as Pair<*, *>
            else -> function(t1, t2) as Pair<*, *>
        }
    }
}
