package app.graphql.operations

/**
 * Response data holding one nullable pageLikedResource field.
 */
data class PageLikedData(
  val pageLikedResource: PageLikedResource2?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(pageLikedResource=$pageLikedResource)"
}
