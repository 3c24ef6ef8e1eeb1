package app.graphql.response

/**
 * Holds limit, selectedCount, type, as read by SelectionLimitAdapter.
 */
data class SelectedRecord2(
    val limit: Int?,
    val selectedCount: Int?,
    val type: String?,
)
