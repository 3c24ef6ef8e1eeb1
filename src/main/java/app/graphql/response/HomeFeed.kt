/*
 * Holds one page of a feed: an optional total count, optional page info and an untyped, nullable
 * list of edges.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class HomeFeed(
  val totalCount: Int?,
  val pageInfo: PageInfo7?,
  val edges: List<Any?>?,
) : ResponseData
