/*
 * Holds one search filter: a PhotoFilterType key and its string value.
 */
package com.ixnoto.core.graphql.type

data class PhotoSearchFilter(
        val key: PhotoFilterType,
        val value: String
)
