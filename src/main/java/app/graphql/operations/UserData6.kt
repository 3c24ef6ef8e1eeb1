/*
 * Pairs a __typename with an optional OnUserPhotos value for a user object.
 */
package app.graphql.operations

data class UserData6(
    val __typename: String,
    val onUser: OnUserPhotos?
) {
    override fun toString(): String = "User(__typename=$__typename, onUser=$onUser)"
}
