/*
 * Fragment data with three optional parts: a keyword key, direct-upload details and a photo, any
 * of which may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class CreatePhotoPayload(
  val keywordKey: String?,
  val directUpload: DirectUpload2?,
  val photo: Photo4?
) : ResponseData {
  override fun toString(): String =
      "GQLCreatePhotoPayload(keywordKey=$keywordKey, directUpload=$directUpload, photo=$photo)"
}
