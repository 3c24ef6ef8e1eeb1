/*
 * Pairs one filter key with a string value as a search input.
 */
package com.ixnoto.core.graphql.type

data class GallerySearchFilter(
    val key: GalleryFilterType,
    val `value`: String,
) {
}
