/*
 * Holds a nullable list of nullable avatar image wrappers, printed under the label Avatar.
 */
package app.graphql.response

import app.graphql.response.ImageUrl as AvatarImageWrapper

data class AvatarImageList(
    val images: List<AvatarImageWrapper?>?,
) {
    override fun toString(): String = "Avatar(images=$images)"
}
