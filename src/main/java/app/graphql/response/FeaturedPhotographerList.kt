/*
 * Fragment data pairing optional page info with an optional list of possibly-null edges, printed
 * by toString under the GQLFeaturedPhotographerList label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

public data class FeaturedPhotographerList(
  val pageInfo: PageInfo9?,
  val edges: List<Edge6?>?,
) : Fragment.Data {
  override fun toString(): String = "GQLFeaturedPhotographerList(pageInfo=$pageInfo, edges=$edges)"
}
