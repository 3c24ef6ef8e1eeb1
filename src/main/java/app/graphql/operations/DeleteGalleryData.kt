package app.graphql.operations

import app.graphql.Data

/**
 * deleteGallery is non-null, so a response without it cannot be represented.
 */
data class DeleteGalleryData(
  val deleteGallery: DeleteGalleryMutation
) : Data {
  override fun toString(): String = "Data(deleteGallery=$deleteGallery)"
}
