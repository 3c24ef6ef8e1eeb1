package app.graphql.operations

/**
 * Response data holding one nullable user field of type UserNode.
 */
data class UserData4(
  val user: UserNode?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(user=$user)"
}
