package app.graphql.response

/**
 * A null images list is kept distinct from an empty one.
 */
data class LargeAvatar(
    val images: List<Images>?
)
