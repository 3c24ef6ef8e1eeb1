/*
 * Holds one page of liked resources: optional page info and a nullable list of possibly-null
 * nodes, printed as PageLikedResource.
 */
package app.graphql.operations
import app.graphql.adapter.NodeData

data class PageLikedResource2(
    val pageInfo: PageInfo2?,
    val edges: List<NodeData?>?,
) {
    override fun toString(): String = "PageLikedResource(pageInfo=$pageInfo, edges=$edges)"
}
