/*
 * Holds one page of gallery edges, with page info and a total count.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class GQLGalleriesWithPhotosList(
    val pageInfo: PageInfoRef?,
    val edges: List<Edge2?>?,
    val totalCount: Int?,
) : ResponseData
