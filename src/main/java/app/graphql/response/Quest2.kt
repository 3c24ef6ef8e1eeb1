/*
 * Holds a quest's required legacy id and optional title.
 */
package app.graphql.response

data class Quest2(
    val legacyId: String,
    val title: String?,
) {
    override fun toString(): String = "Quest(legacyId=$legacyId, title=$title)"
}
