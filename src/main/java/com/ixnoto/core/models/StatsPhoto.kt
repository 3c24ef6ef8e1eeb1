/*
 * Pairs a photo with nullable per-photo metrics; the disk cache identifies each entry by the id of
 * the wrapped photo.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class StatsPhoto(
    val photo: Photo,
    val commentsCount: Int? = null,
    val likesCount: Int? = null,
    val pulse: Double? = null,
    val totalViews: Int? = null,
    val forYouViews: Int? = null,
    val exploreViews: Int? = null,
    val profileViews: Int? = null,
    val searchViews: Int? = null
) : Identifiable {
    /**
     * Two StatsPhoto objects for the same photo share this id even when their metrics differ.
     */
    override fun getId(): Int = photo.id
    override fun toString(): String {
        return "StatsPhoto(photo=$photo, commentsCount=$commentsCount, likesCount=$likesCount, pulse=$pulse, " +
            "totalViews=$totalViews, forYouViews=$forYouViews, exploreViews=$exploreViews, " +
            "profileViews=$profileViews, searchViews=$searchViews)"
    }
}
