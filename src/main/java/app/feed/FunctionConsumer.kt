package app.feed

/**
 * type is stored but never read; every value is simply passed to receiver.
 */
internal class FunctionConsumer(private val type: Int, private val receiver: (Any?) -> Any?) : H8.f_2<Any?> {

    override fun accept(t: Any?) {
        receiver(t)
    }
}
