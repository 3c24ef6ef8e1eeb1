package com.ixnoto.core.graphql.type

import app.graphql.E_2
import app.graphql.G_2

/**
 * clientMutationId defaults to E_2, so callers may leave it out; both ids are required.
 */
data class RemovePhotoFromGalleryInput(
  val clientMutationId: G_2<String?> = E_2,
  val galleryLegacyId: String,
  val photoLegacyId: String
)
