package app.graphql.response

data class ActivatePhotoReleaseResult(
    val __typename: String,
    val gQLActivatePhotoRelease: GQLActivatePhotoRelease
) {
    /**
     * Prints the typename PropertyRelease, not the class name.
     */
    override fun toString(): String =
        "PropertyRelease(__typename=${__typename}, gQLActivatePhotoRelease=${gQLActivatePhotoRelease})"
}
