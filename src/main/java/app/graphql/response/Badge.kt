/*
 * Holds one badge string; two Badges are equal, and hash alike, exactly when their strings are
 * equal.
 */
package app.graphql.response

class Badge(
    val badge: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge) return false

        if (badge != other.badge) return false

        return true
    }

    override fun hashCode(): Int {
        return badge.hashCode()
    }

    override fun toString(): String {
        return "Badge(badge=$badge)"
    }
}
