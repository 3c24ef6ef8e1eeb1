/*
 * Holds one non-null image url, printed as Image(url=...).
 */
package app.graphql.response

data class Image3(
    val url: String
) {
    override fun toString(): String = "Image(url=$url)"
}
