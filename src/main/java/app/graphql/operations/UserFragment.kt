/*
 * Pairs a type name with user-specific fields, which may be null.
 */
package app.graphql.operations

data class UserFragment(
    val __typename: String,
    val onUser: OnUserFragment?
) {
    override fun toString(): String = "User(__typename=${__typename}, onUser=$onUser)"
}
