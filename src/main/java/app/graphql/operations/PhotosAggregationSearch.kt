package app.graphql.operations

data class PhotosAggregationSearch(
    val aggregateRes: AggregateResult?
)
