/*
 * Holds one page of quest photo edges, with a total count and page info.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class GQLPhotosInQuestList(
    val totalCount: Int?,
    val pageInfo: PageInfo6?,
    val edges: List<QuestEdge?>?,
) : ResponseData
