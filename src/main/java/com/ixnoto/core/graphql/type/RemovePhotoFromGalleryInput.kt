package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * clientMutationId defaults to Optional.Absent, so callers may leave it out; both ids are required.
 */
data class RemovePhotoFromGalleryInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val galleryLegacyId: String,
  val photoLegacyId: String
)
