package com.ixnoto.sdk.models

import app.diskcache.Identifiable as e_2

/**
 * Identity comes from id alone through e_2, not the counts.
 */
data class StatsGear(
    internal val id: String,
    val isCamera: Boolean,
    val name: String = "",
    val uploadsCount: Int = 0,
    val likesCount: Int = 0
) : e_2 {
    override fun getId(): String = id
}
