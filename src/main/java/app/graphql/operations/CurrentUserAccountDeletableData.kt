package app.graphql.operations

/**
 * Data root for the query reporting whether the current account can be deleted.
 */
data class CurrentUserAccountDeletableData(
    val getCurrentUserAccountDeletable: AccountDeletableState
) : app.graphql.C_2 {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(getCurrentUserAccountDeletable=${getCurrentUserAccountDeletable})"
}
