/*
 * Holds one connection edge whose node is an optional StoryCardNode.
 */
package app.graphql.operations

import app.graphql.response.StoryCardNode as StoryNode

data class Edge3(
    val node: StoryNode?
) {
    override fun toString(): String = "Edge(node=$node)"
}
