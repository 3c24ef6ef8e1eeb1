package com.ixnoto.core.graphql.type

import app.graphql.Optional

/**
 * clientMutationId defaults to Absent, so it is left out unless set.
 */
data class AddPhotosToGalleryInput(
  val clientMutationId: Optional<*> = Optional.Absent,
  val galleryLegacyId: String,
  val photoLegacyIds: List<String>
)
