package app.graphql.response

/**
 * Inner avatar list; nullable both as a list and per entry.
 */
data class AvatarImageList(
    val images: List<AvatarImageWrapper?>?,
) {
    override fun toString(): String = "Avatar(images=$images)"
}
