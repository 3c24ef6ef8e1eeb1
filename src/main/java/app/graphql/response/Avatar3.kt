package app.graphql.response

/**
 * Holds the avatar's image list; a null list and an empty list are kept apart.
 */
data class Avatar3(
    val images: List<ImageUrl3?>?
) {
    /**
     * The printed name drops the numeric suffix so log output names the schema type.
     */
    override fun toString(): String = "Avatar(images=$images)"
}
