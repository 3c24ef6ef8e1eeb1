/*
 * A search aggregate key with its frequency, which defaults to 0.0.
 */
package com.ixnoto.core.models

data class SearchAggregate(
    val key: String,
    val frequency: Double = 0.0
)
