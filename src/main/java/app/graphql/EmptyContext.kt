/*
 * Acts as the neutral context. Adding, removing, looking up or folding over it leaves the other
 * operand or the initial value unchanged, and it holds no elements.
 */
package app.graphql

import com.apollographql.apollo3.api.ExecutionContext as CoroutineContext2
import com.apollographql.apollo3.api.ExecutionContext.Element
import com.apollographql.apollo3.api.ExecutionContext.Key

object EmptyContext : CoroutineContext2 {
    override fun plus(context: CoroutineContext2): CoroutineContext2 = context

    override fun minusKey(key: Key<*>): CoroutineContext2 = this

    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
}
