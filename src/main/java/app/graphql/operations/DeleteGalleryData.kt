/*
 * Holds the deleteGallery result of a mutation response as Apollo Mutation.Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class DeleteGalleryData(
  val deleteGallery: DeleteGalleryMutation
) : Data {
  override fun toString(): String = "Data(deleteGallery=$deleteGallery)"
}
