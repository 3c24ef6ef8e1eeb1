package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * clientMutationId defaults to E_2, so callers may leave it out; both ids are required.
 */
data class RemovePhotoFromGalleryInput(
  val clientMutationId: G_2<String?> = E_2,
  val galleryLegacyId: String,
  val photoLegacyId: String
)
