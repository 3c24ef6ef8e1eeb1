/*
 * One connection edge holding a nullable QuestNode; toString labels it Edge.
 */
package app.graphql.operations

data class Edge7(
  val node: QuestNode?
) {
  override fun toString(): String = "Edge(node=$node)"
}
