/*
 * Pairs a type name with photo-specific fields, which may be null.
 */
package app.graphql.operations

data class PhotoFragment(
    val __typename: String,
    val onPhoto: OnPhotoFragment?
) {
    override fun toString(): String = "Photo(__typename=${__typename}, onPhoto=$onPhoto)"
}
