/*
 * Pairs a node's __typename with its photo cover fragment; photoCover is a read-only alias for
 * that same fragment.
 */
package app.graphql.response

data class NodePhotoCover (
  val __typename: String,
  val gQLPhotoCover: PhotoCover3
) {
  val photoCover: PhotoCover3 get() = gQLPhotoCover

  override fun toString(): String = "Node(__typename=${__typename}, gQLPhotoCover=${gQLPhotoCover})"
}
