package app.gallery.detail

/**
 * Adapts a two-argument function to an RxJava BiFunction; kind 0 expects an android.util.Pair result, any other
 * kind a Kotlin Pair.
 */
class PairMapper(
    private val function: Function2<Any, Any, Any>,
    private val kind: Int
) : io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any {
        return when (kind) {
            0 -> function(t1, t2) as android.util.Pair<*, *>
            1 -> function(t1, t2) as Pair<*, *>
            2 -> function(t1, t2) as Pair<*, *>
            else -> function(t1, t2) as Pair<*, *>
        }
    }
}
