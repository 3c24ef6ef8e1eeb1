/*
 * Pairs a PhotoDiscoverFilterType key with a string value that nothing here checks.
 */
package com.ixnoto.core.graphql.type

data class PhotoDiscoverSearchFilter(
    val key: PhotoDiscoverFilterType,
    val value: String
)
