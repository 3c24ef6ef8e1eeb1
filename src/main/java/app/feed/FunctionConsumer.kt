/*
 * Adapts a Kotlin function to an Rx Consumer by passing it each item.
 */
package app.feed

internal class FunctionConsumer(private val type: Int, private val receiver: (Any?) -> Any?) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        receiver(t)
    }
}
