/*
 * Wraps an activated release with its GraphQL __typename; activatePhotoRelease is a read-only
 * alias for the wrapped value.
 */
package app.graphql.response

data class ActivatePhotoReleaseResult(
    val __typename: String,
    val gQLActivatePhotoRelease: GQLActivatePhotoRelease
) {
    val activatePhotoRelease: GQLActivatePhotoRelease get() = gQLActivatePhotoRelease

    override fun toString(): String =
        "PropertyRelease(__typename=${__typename}, gQLActivatePhotoRelease=${gQLActivatePhotoRelease})"
}
