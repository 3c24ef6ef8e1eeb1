/*
 * Pairs a key with its frequency, which defaults to zero.
 */
package com.ixnoto.sdk.models

data class SearchAggregate(
    val key: String,
    val frequency: Int = 0
)
