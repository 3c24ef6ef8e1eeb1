package app.graphql.response

import app.graphql.ResponseData

/**
 * Every field may be null, matching an absent or null response value.
 */
internal data class GQLHomeFeed(
  val totalCount: Int?,
  val pageInfo: PageInfo7?,
  val edges: List<Any?>?,
) : ResponseData
