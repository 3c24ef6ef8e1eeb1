package app.graphql.operations

/**
 * Minimal comment shape carrying only the legacy id string.
 */
data class Comment2(
    val legacyId: String
) {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Comment(legacyId=${legacyId})"
}
