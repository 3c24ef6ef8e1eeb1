package app.graphql.operations

/**
 * Response data holding one nullable uneditorsChoice field.
 */
data class EditorsChoiceData(
  val uneditorsChoice: UneditorsChoice?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(uneditorsChoice=$uneditorsChoice)"
}
