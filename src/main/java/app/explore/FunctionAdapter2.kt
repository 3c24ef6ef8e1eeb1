package app.explore

/**
 * Wraps one Kotlin function so it can be passed where either interface is expected; the arity code
 * only selects the when branch.
 */
class FunctionAdapter2(val arity: Int, val function: (Any?) -> Any?) : io.reactivex.rxjava3.functions.Consumer<Any>,
    io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(o: Any): Any {
        when (arity) {
            // Every branch calls function the same way, so the result does not depend on arity.
            // RxJava allows no null results, so a null from the function fails here.
            14, 17, 20, 21, 24 -> return function(o)!!
            else -> return function(o)!!
        }
    }

    override fun accept(o: Any) {
        when (arity) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 18, 19, 22, 23, 25, 26, 28 -> function(o)
            else -> function(o)
        }
    }
}
