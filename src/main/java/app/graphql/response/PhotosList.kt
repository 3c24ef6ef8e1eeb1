package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

/**
 *
 * GraphQL data model for a photos type containing a partial list of photos.
 */
data class PhotosList(val totalCount: Int?,
  val pageInfo: PaginationInfo?,
  val edges: List<Any?>?
  ) : ResponseData {
  /**
   * The text is labelled GQLPhotosList. edges holds untyped elements, so callers must cast them.
   */
  override fun toString(): String = "GQLPhotosList(totalCount=$totalCount, pageInfo=$pageInfo, edges=$edges)"
}
