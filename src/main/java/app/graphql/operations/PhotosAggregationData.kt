package app.graphql.operations

import app.graphql.Data

/**
 * Data root for the aggregation search; the result is nullable, so callers must check it.
 */
data class PhotosAggregationData(
    val photosAggregationSearch: PhotosAggregationSearch?,
) : Data {
    // Printed as the operation's data root.
    override fun toString(): String = "Data(photosAggregationSearch=$photosAggregationSearch)"
}
