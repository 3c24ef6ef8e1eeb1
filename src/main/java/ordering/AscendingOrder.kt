/*
 * Sorts in natural order by calling compareTo; reversed() returns the DescendingOrder singleton
 * instead of wrapping this one.
 */
package ordering

object AscendingOrder : Comparator<Comparable<Any?>> {
    override fun reversed(): Comparator<Comparable<Any?>> {
        return DescendingOrder
    }


    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }
}
