/*
 * Holds nullable page info, edge list and total count. Edge8 is imported under the alias Edge7, so
 * the edges are Edge8 values.
 */
package app.graphql.operations

import app.graphql.operations.Edge8 as Edge7

data class PhotosConnection(
    val pageInfo: PageInfo9?,
    val edges: List<Edge7>?,
    val totalCount: Int?,
) {
    override fun toString(): String =
        "Photos(pageInfo=${pageInfo}, edges=${edges}, totalCount=${totalCount})"
}
