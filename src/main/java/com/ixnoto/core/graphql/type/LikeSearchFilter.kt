package com.ixnoto.core.graphql.type

/**
 * One filter entry pairing a LikeFilterType key with its string value.
 */
data class LikeSearchFilter(
    val key: LikeFilterType,
    val value: String,
)

/** The input type under its generated name (PageLikedPhotoStoriesQuery names it so). */
typealias LikeSearchFilter_Input = LikeSearchFilter
