package app.graphql.response

/**
 * Holds pageInfo, edges, totalCount, as read by PhotoConnectionAdapter.
 */
data class GalleriesList(
    val pageInfo: PageInfoPagination?,
    val edges: List<app.graphql.operations.Edge?>?,
    val totalCount: Int?,
)
