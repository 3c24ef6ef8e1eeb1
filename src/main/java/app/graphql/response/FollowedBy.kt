/*
 * Holds an optional follower count and an optional followed-by-me flag, compared field by field.
 */
package app.graphql.response

class FollowedBy(
    val totalCount: Int?,
    val isFollowedByMe: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowedBy) return false

        if (totalCount != other.totalCount) return false
        if (isFollowedByMe != other.isFollowedByMe) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. With totalCount 2 and the flag null, the hash is 31 * 2 + 0 = 62.
        var result = totalCount?.hashCode() ?: 0
        result = 31 * result + (isFollowedByMe?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FollowedBy(totalCount=$totalCount, isFollowedByMe=$isFollowedByMe)"
    }
}
