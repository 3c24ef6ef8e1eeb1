/*
 * Holds an optional followed-by-me flag; toString labels it FollowedBy.
 */
package app.graphql.response

data class FollowedBy2(
    val isFollowedByMe: Boolean?
) {
    override fun toString(): String = "FollowedBy(isFollowedByMe=$isFollowedByMe)"
}
