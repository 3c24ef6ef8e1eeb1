/*
 * Pairs a required filter key with a required string value.
 */
package com.ixnoto.core.graphql.type

data class UserSearchFilter(
    val key: UserFilterType,
    val value: String,
)
