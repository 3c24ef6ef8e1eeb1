/*
 * Merges one element into an accumulated context, replacing any element with the same key.
 */
package app.graphql

class ContextCombiner : (CoroutineContext2, Element) -> CoroutineContext2 {
    override fun invoke(acc: CoroutineContext2, element: Element): CoroutineContext2 {
        val minusKey = acc.minusKey(element.key)
        // The identity check against the shared empty object means a lone element is returned
        // bare. For example, combining {A} with a new A yields just the new A.
        return if (minusKey === EmptyContext)
            element
        else CombinedContext(minusKey, element)
    }

    /**
     * One stateless shared instance serves all callers.
     */
    companion object {
        @JvmField
        val COMBINER = ContextCombiner()
    }
}
