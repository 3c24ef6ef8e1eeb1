/*
 * Pairs a title with the Photo used as its cover.
 */
package com.ixnoto.core.models

data class DiscoverCover(
    val title: String,
    val cover: Photo
)
