/*
 * Holds a non-null list of PhotoEdge2 edges, which may be empty.
 */
package app.graphql.operations

data class TopGear(
    val edges: List<PhotoEdge2>
)
