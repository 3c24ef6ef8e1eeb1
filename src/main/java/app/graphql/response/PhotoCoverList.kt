/*
 * Fragment data for a photo cover list: optional SimpleEdge entries plus optional page info.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.SimpleEdge as Edge

data class PhotoCoverList(val edges: List<Edge>?, val pageInfo: PageInfoData?) : Fragment.Data {
    override fun toString(): String = "GQLCardPhotoCoverList(edges=$edges, pageInfo=$pageInfo)"
}
