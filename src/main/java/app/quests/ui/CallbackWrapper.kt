/*
 * Adapts one lambda to RxJava's Consumer, Function and Predicate interfaces so a single object can
 * be passed wherever Rx expects a callback. Every kind branch calls the same function with the
 * value, so kind does not change the result.
 */
package app.quests.ui


class CallbackWrapper(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : io.reactivex.rxjava3.functions.Consumer<Any>,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    io.reactivex.rxjava3.functions.Predicate<Any> {

    override fun accept(value: Any) {
        val c = function
        when (kind) {
            0, 1, 5, 6 -> c.invoke(value)
            7, 9, 10 -> c.invoke(value)
            11, 12, 13, 14 -> c.invoke(value)
            else -> c.invoke(value)
        }
    }

    /**
     * Returns whatever the lambda returns; the trailing !! turns a null result into a
     * NullPointerException, because Rx Function must not emit null.
     */
    override fun apply(value: Any): Any {
        val c = function
        return when (kind) {
            3, 4 -> c.invoke(value)
            8 -> c.invoke(value)
            20 -> c.invoke(value)
            else -> c.invoke(value)
        }!!
    }

    /**
     * The lambda must return a Boolean; any other value, including null, makes the cast throw.
     */
    override fun test(value: Any): Boolean =
    function
.        invoke(value) as Boolean
}
