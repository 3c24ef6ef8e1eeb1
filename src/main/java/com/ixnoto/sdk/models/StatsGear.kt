package com.ixnoto.sdk.models

import app.diskcache.Identifiable

/**
 * Identity comes from id alone through Identifiable, not the counts.
 */
data class StatsGear(
    internal val id: String,
    val isCamera: Boolean,
    val name: String = "",
    val uploadsCount: Int = 0,
    val likesCount: Int = 0
) : Identifiable {
    override fun getId(): String = id
}
