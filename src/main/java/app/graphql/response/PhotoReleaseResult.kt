/*
 * Wraps a PhotoRelease with its __typename, with photoRelease as a read-only alias for the wrapped
 * value.
 */
package app.graphql.response

data class PhotoReleaseResult(
    val __typename: String,
    val gQLPhotoRelease: PhotoRelease
) {
    val photoRelease: PhotoRelease get() = gQLPhotoRelease

    override fun toString(): String =
        "PropertyRelease(__typename=${__typename}, gQLPhotoRelease=${gQLPhotoRelease})"
}
