/*
 * Holds the result of an aggregation search, which may be null.
 */
package app.graphql.operations

import app.graphql.response.AggregateResult

data class PhotosAggregationSearch(
    val aggregateRes: AggregateRes?
)
