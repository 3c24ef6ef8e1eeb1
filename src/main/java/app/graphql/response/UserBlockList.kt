/*
 * Holds an optional page info and an optional untyped list of edges as fragment data; pageInfo's
 * type is PageInfoData, imported under the alias PageInfo4.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.PageInfoData as PageInfo4

data class UserBlockList (
  val pageInfo: PageInfo4?,
  val edges: List<Any?>?
) : Fragment.Data {
  override fun toString(): String = "GQLUserBlockList(pageInfo=${pageInfo}, edges=${edges})"
}
