/*
 * Edge node with a required id and optional title, subType and advertisingUrl; toString prints it
 * as Node.
 */
package app.graphql.operations

data class Node5(
  val id: kotlin.String,
  val title: kotlin.String?,
  val subType: kotlin.String?,
  val advertisingUrl: kotlin.String?,
) {
  override fun toString(): kotlin.String = "Node(id=$id, title=$title, subType=$subType, advertisingUrl=$advertisingUrl)"
}
