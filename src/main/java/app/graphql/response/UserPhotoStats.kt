/*
 * Fragment data wrapping an optional PhotoStats value, which toString labels GQLUserPhotoStats.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class UserPhotoStats(
  val photoStats: PhotoStats?
) : ResponseData {
  override fun toString(): String = "GQLUserPhotoStats(photoStats=$photoStats)"
}
