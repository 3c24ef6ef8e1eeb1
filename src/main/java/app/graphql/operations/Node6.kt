/*
 * Holds a node's __typename and two optional typed views, onCamera and onLens, either or both of
 * which may be null. All three fields take part in equality and hashing.
 */
package app.graphql.operations

public class Node6(
  public val __typename: String,
  public val onCamera: OnCamera?,
  public val onLens: OnLens?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Node6) return false
    if (__typename != other.__typename) return false
    if (onCamera != other.onCamera) return false
    if (onLens != other.onLens) return false
    return true
  }

  /**
   * A null view adds 0, so a node with both views null hashes to 31 × 31 × __typename.hashCode().
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (onCamera?.hashCode() ?: 0)
    result = 31 * result + (onLens?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Node(__typename=$__typename, onCamera=$onCamera, onLens=$onLens)"
}
