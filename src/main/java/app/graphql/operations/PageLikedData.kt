/*
 * Holds a query response whose single field, pageLikedResource, may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class PageLikedData(
  val pageLikedResource: PageLikedResource2?,
) : Query.Data {
  override fun toString(): String = "Data(pageLikedResource=$pageLikedResource)"
}
