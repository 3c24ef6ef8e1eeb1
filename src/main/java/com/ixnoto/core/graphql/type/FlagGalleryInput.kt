package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * reason is a plain Int, not an enum; reasonDetails is the only optional field and defaults to
 * Optional.Absent.a.
 */
data class FlagGalleryInput(
  val galleryLegacyId: String,
  val galleryOwnerLegacyId: String,
  val reason: Int,
  val reasonDetails: Optional<String?> = Optional.Absent
)
