/*
 * Wraps a single image URL; toString prints it as Image(url=...).
 */
package app.graphql.response

data class ImageUrl2(
    val url: String
){
    override fun toString(): String {
        return "Image(url=$url)"
    }
}
