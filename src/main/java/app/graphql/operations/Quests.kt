package app.graphql.operations

/**
 * Holds edges, pageInfo, as read by EdgesPageInfoAdapter.
 */
data class Quests(
    val edges: List<Edge4?>?,
    val pageInfo: PageInfo4?,
)
