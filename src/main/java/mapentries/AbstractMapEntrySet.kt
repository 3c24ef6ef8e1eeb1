/*
 * Base for a map's entry set. It routes contains and remove through containsEntry and removeEntry,
 * which subclasses supply or override; removeEntry falls back to the superclass removal.
 */
package mapentries

abstract class AbstractMapEntrySet() : kotlin.collections.k_2<MutableMap.MutableEntry<Any?, Any?>>() {
    // The argument is ignored.
    constructor(i: Int) : this()

    final override fun contains(element: MutableMap.MutableEntry<Any?, Any?>) = containsEntry(element)
    abstract fun containsEntry(element: Map.Entry<*, *>): Boolean
    @Suppress("UNCHECKED_CAST")
    open fun removeEntry(element: Map.Entry<*, *>): Boolean =
        super.remove(element as MutableMap.MutableEntry<Any?, Any?>)
    final override fun remove(element: MutableMap.MutableEntry<Any?, Any?>) = removeEntry(element)
}
