/*
 * Holds one required image url, labelled Image in toString.
 */
package app.graphql.response

data class ImageUrl4(
    val url: String,
) {
    override fun toString(): String = "Image(url=$url)"
}
