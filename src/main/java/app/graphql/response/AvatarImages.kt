/*
 * Holds a nullable list of nullable images, printed under the label Avatar.
 */
package app.graphql.response

data class AvatarImages(
    val images: List<Image?>?,
) {
    override fun toString(): String = "Avatar(images=$images)"
}
