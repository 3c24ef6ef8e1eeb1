package app.graphql.response

import app.graphql.ResponseData

/**
 * The count, paging info and edges are all optional in this list.
 */
data class GQLPhotosInQuestList(
    val totalCount: Int?,
    val pageInfo: PageInfo6?,
    val edges: List<Edge7?>?,
) : ResponseData
