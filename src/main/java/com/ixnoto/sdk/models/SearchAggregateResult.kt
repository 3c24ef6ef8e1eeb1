/*
 * Maps the JSON field aggregate_type to aggregateType and holds SearchAggregate entries, which
 * default to empty.
 */
package com.ixnoto.sdk.models

import com.google.gson.annotations.SerializedName

data class SearchAggregateResult(
    @SerializedName("aggregate_type")
    val aggregateType: String? = null,
    val aggregates: List<SearchAggregate> = ArrayList()
)
