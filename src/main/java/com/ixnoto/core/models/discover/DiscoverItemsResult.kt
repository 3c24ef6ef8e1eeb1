/*
 * Holds discover items; items stays null, not empty, when none are given.
 */
package com.ixnoto.core.models.discover

data class DiscoverItemsResult(
    val items: List<DiscoverItemV2>? = null
)
