/*
 * An edge with a nullable cursor and a nullable Node4. toString prints it under the label Edge.
 */
package app.graphql.operations

data class Edge6(
    val cursor: String?,
    val node: Node4?
) {
    override fun toString(): String = "Edge(cursor=$cursor, node=$node)"
}
