/*
 * Holds one page of photos: an optional total count, optional page info and a non-null edge list.
 */
package app.graphql.operations

data class Photos(
    val totalCount: Int?,
    val pageInfo: PageInfoFragment?,
    val edges: List<PhotoEdge>,
)
