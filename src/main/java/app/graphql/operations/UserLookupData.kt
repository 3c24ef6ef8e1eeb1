package app.graphql.operations

/**
 * Response data holding one nullable user field of type User2.
 */
data class UserLookupData(
  val user: User2?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(user=$user)"
}
