/*
 * Wraps an Identifiable payload with a type tag and reuses the payload's id as its own.
 */
package com.ixnoto.core.models.activities

import app.diskcache.Identifiable

data class ActivityItem(
    val data: Identifiable,
    val type: String,
) : Identifiable {
    override fun getId(): Any = data.id

    companion object {
        const val ACTIVITY_TYPE = "activity"
        const val STATS_HIGHLIGHTS_TYPE = "activity_stats"
    }
}
