/*
 * Pairs a photo with a quest and a winning time.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class PhotoAward(
    val photo: Photo? = null,
    val quest: Quest? = null,
    val winningTime: String? = null
) : Identifiable {
    /**
     * Joins the two ids with a dot; a missing part prints as null, e.g. "null.7".
     */
    override fun getId(): Any = "${photo?.id}.${quest?.id}"
}
