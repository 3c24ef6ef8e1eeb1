package app.graphql.response

import app.graphql.ResponseData

data class UserPhotoStats(
  val photoStats: PhotoStats?
) : ResponseData {
  /**
   * Prefixed with GQL, unlike the class name.
   */
  override fun toString(): String = "GQLUserPhotoStats(photoStats=$photoStats)"
}
