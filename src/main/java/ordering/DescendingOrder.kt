/*
 * Sorts in reverse natural order by swapping the compareTo arguments; reversed() returns the
 * AscendingOrder singleton.
 */
package ordering

object DescendingOrder : Comparator<Comparable<Any?>> {
    override fun reversed(): Comparator<Comparable<Any?>> {
        return AscendingOrder
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }
}
