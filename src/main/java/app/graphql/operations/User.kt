/*
 * Holds a user's legacyId, email and username as non-null strings.
 */
package app.graphql.operations

data class User(
  val legacyId: String,
  val email: String,
  val username: String,
)
