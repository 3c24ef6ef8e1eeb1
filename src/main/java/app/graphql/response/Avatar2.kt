/*
 * Holds an optional list of optional images; toString prints the class name as Avatar.
 */
package app.graphql.response

import app.graphql.response.Image3 as Images

data class Avatar2(
    val images: List<Images?>?
) {
    override fun toString(): String = "Avatar(images=$images)"
}
