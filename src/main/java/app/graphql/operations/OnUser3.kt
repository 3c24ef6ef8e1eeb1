/*
 * Wraps an optional Photos3 value. Equality follows photos, and a null photos value hashes to 0.
 */
package app.graphql.operations

class OnUser3(
    val photos: Photos3?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnUser3) return false
        val otherUser = other
        if (photos != otherUser.photos) return false
        return true
    }

    override fun hashCode(): Int = photos?.hashCode() ?: 0

    override fun toString(): String = "OnUser(photos=$photos)"
}
