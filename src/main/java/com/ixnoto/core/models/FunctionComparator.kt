package com.ixnoto.core.models

import app.gallery.detail.ItemPairComparator
import java.util.Comparator

/*
 * Comparator backed by a two-argument function; [mode] selects how the function is applied.
 */
class FunctionComparator(
    @JvmField val function: Function2<Any?, Any?, Any?>,

    @JvmField val mode: Int,
) : Comparator<Any?> {

    /**
     * A non-Number result throws ClassCastException, and any mode other than 0 behaves like mode
     * 1.
     */
    override fun compare(obj1: Any?, obj2: Any?): Int =
        when (mode) {
            0 ->
                // Delegates to Comment's comparison with the function as an ItemPairComparator
                Comment.compareUsing(function as ItemPairComparator, obj1, obj2)
            1 ->
                // The function's result is the comparison result
                (function.invoke(obj1, obj2) as Number).toInt()
            else ->
                (function.invoke(obj1, obj2) as Number).toInt()
        }
}
