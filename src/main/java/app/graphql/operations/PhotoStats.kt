/*
 * Photo statistics holding nullable photos; toString labels it OnPhotoStatsAggregation.
 */
package app.graphql.operations

data class PhotoStats (
    val photos: Photos?
) {
    override fun toString(): String = "OnPhotoStatsAggregation(photos=$photos)"
}
