/*
 * Pairs a photo with optional statistics, each defaulting to null; identity comes from the photo's
 * id alone.
 */
package com.ixnoto.sdk.models

import app.diskcache.Identifiable

data class StatsPhoto(
    val photo: Photo,
    val commentsCount: Int? = null,
    val likesCount: Int? = null,
    val pulse: Double? = null,
    val totalViews: Int? = null,
    val homefeedViews: Int? = null,
    val discoverViews: Int? = null,
    val profileViews: Int? = null,
    val searchViews: Int? = null
) : Identifiable {
    override fun getId() = photo.id
}
