package app.graphql

/**
 * Identity context: adding a context yields that context, and it holds no elements.
 */
object EmptyContext : CoroutineContext2 {
    override fun plus(context: CoroutineContext2): CoroutineContext2 = context

    override fun minusKey(key: Key<*>): CoroutineContext2 = this

    override fun get(key: Key<*>): Element? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
}
