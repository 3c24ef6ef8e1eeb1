/*
 * Pairs a typename with optional user details. toString labels the class User.
 */
package app.graphql.operations

data class User2(
    val __typename: String,
    val onUser: OnUser2?,
) {
    override fun toString(): String = "User(__typename=${__typename}, onUser=$onUser)"
}
