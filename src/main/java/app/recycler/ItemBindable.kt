/*
 * Gives a row view two binding entry points that call each other, so an implementer must override
 * at least one of them or a call recurses until the stack overflows.
 */
package app.recycler

import app.diskcache.Identifiable

/**
 * A list row view that shows one item. Implementers override bind or bindItem; each name calls
 * the other by default, so either works for every caller.
 */
interface ItemBindable {
    fun bind(dataItem: Identifiable) {
        bindItem(dataItem)
    }

    fun bindItem(dataItem: Identifiable) {
        bind(dataItem)
    }
}
