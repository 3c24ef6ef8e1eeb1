/*
 * Holds the parsed reply of a delete-photo mutation; toString labels it Data rather than by the
 * class name.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation
import app.graphql.operations.DeletePhotoMutation as DeletePhoto2

data class DeletePhotoData(
  val deletePhoto: DeletePhoto2,
) : Mutation.Data {
  override fun toString(): String = "Data(deletePhoto=$deletePhoto)"
}
