package app.graphql.response

/**
 * The printed name drops the "2" suffix of the class.
 */
data class Avatar2(
    val images: List<Images>?
) {
    override fun toString(): String = "Avatar(images=$images)"
}
