package com.ixnoto.sdk.models

import j.j.m6.b.e_2

/**
 * Identity comes from id alone through e_2, not the counts.
 */
data class StatsGear(
    internal val id: String,
    val isCamera: Boolean,
    val name: String = "",
    val uploadsCount: Int = 0,
    val likesCount: Int = 0
) : e_2<String> {
    override fun getId(): String = id
}
