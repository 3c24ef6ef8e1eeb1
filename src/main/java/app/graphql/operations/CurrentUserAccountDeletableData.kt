package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data root for the query reporting whether the current account can be deleted.
 */
data class CurrentUserAccountDeletableData(
    val getCurrentUserAccountDeletable: AccountDeletableState
) : Query.Data {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(getCurrentUserAccountDeletable=${getCurrentUserAccountDeletable})"
}
