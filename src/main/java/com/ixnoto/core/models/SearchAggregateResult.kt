/*
 * Groups search aggregates under an optional type, and the mutable list starts empty.
 */
package com.ixnoto.core.models

data class SearchAggregateResult(
    val aggregateType: String? = null,
    val aggregates: MutableList<SearchAggregate> = mutableListOf()
)
