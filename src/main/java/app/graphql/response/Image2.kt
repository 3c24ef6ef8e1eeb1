/*
 * Avatar image with its size and URL; toString labels it Image, not Image2.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserAvatarResizeImageSize

data class Image2(
        val size: UserAvatarResizeImageSize,
        val url: String
) {
    override fun toString(): String = "Image(size=$size, url=$url)"
}
