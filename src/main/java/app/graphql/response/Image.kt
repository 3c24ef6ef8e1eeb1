/*
 * Wraps one url string; two Images are equal, and hash alike, exactly when their urls are equal.
 */
package app.graphql.response

class Image(
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "Image(url=$url)"
    }
}
