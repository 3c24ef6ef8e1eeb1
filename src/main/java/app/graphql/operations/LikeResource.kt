/*
 * Holds the nullable Boolean result of a likeResource operation.
 */
package app.graphql.operations

data class LikeResource(
    val result: Boolean?,
)
