package app.graphql.operations

import com.apollographql.apollo3.api.Operation

/**
 * deletePhoto is non-null, so parsing expects it in every response.
 */
data class DeletePhotoData(
  val deletePhoto: DeletePhoto2,
) : Operation.Data {
  override fun toString(): String = "Data(deletePhoto=$deletePhoto)"
}
