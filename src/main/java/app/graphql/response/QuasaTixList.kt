package app.graphql.response

/**
 * Holds pageInfo, edges, as read by PageInfoEdgesAdapter.
 */
data class QuasaTixList(
    val pageInfo: PageInfoPaginationData?,
    val edges: List<Any?>?,
)
