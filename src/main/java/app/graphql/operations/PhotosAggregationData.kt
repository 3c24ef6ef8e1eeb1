package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

/**
 * Data root for the aggregation search; the result is nullable, so callers must check it.
 */
data class PhotosAggregationData(
    val photosAggregationSearch: PhotosAggregationSearch?,
) : Data {
    // Printed as the operation's data root.
    override fun toString(): String = "Data(photosAggregationSearch=$photosAggregationSearch)"
}
