/*
 * Pairs a typename with optional photo stats, held under onPhotoStatsAggregation.
 */
package app.graphql.operations

data class PhotoStatsAggregation(
    val __typename: String,
    val onPhotoStatsAggregation: PhotoStats?,
)
