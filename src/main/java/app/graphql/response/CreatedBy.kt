/*
 * A creator's id and block flag; legacyId returns that same id.
 */
package app.graphql.response

/**
 * Holds id, isBlockedByMe, as read by IdBlockedAdapter.
 */
data class CreatedBy(
    val id: String,
    val isBlockedByMe: Boolean?,
) {
    val legacyId: String get() = id
}
