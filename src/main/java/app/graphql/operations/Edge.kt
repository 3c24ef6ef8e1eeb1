/*
 * Wraps one connection edge whose node may be null. Equality follows node, and a null node hashes
 * to 0.
 */
package app.graphql.operations

public class Edge(
  public val node: Node?,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Edge) return false
      if(node != other.node) return false
      return true
  }
  public override fun hashCode(): Int {
      return node?.hashCode() ?: 0
  }
  public override fun toString(): String {
      return "Edge(node=${node})"
  }
}
