/*
 * An edge holding an optional PhotoNode2 and a required inQuest flag.
 */
package app.graphql.response

data class QuestEdge(
    val node: PhotoNode2?,
    val inQuest: Boolean
) {
    override fun toString(): String = "Edge(node=$node, inQuest=$inQuest)"
}
