/*
 * Tracks how many items of a type are selected against a limit, and updates by copying instead of
 * mutating.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class SelectedRecord(
        val limit: Int = 0,
        val selectedCount: Int = 0,
        val type: String? = null
) : Identifiable {

    /**
     * Returns a new record in which limit and type stay the same and the receiver is left
     * unchanged.
     */
    fun withSelectedCount(selectedCount: Int): SelectedRecord =
            copy(selectedCount = selectedCount)

    companion object {
        const val JACKIE_LIST_CURSOR = "SelectedRecords"
    }

    /**
     * A null type falls back to "Photo", so an untyped record and one typed "Photo" share an id.
     */
    override fun getId(): Any {
        return type ?: "Photo"
    }
}
