package app.graphql.operations

data class CreatePhotoData(
  val createPhoto: CreatePhoto?
) : app.graphql.C_2 {
  /**
   * Null when the mutation returned no payload.
   */
  override fun toString(): String = "Data(createPhoto=$createPhoto)"
}
