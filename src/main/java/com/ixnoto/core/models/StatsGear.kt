/*
 * Usage counts for one gear item, identified to the disk cache by its id.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class StatsGear(
    internal val id: String,
    val isCamera: Boolean,
    val name: String = "",
    val uploadsCount: Int = 0,
    val likesCount: Int = 0,
) : Identifiable {
    override fun getId(): String = id
}
