package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only legacyId is required; every other field defaults to Absent, which is distinct from a
 * present null.
 */
data class UpdateGalleryInput(
  val clientMutationId: Optional<String?> = Absent,
  val legacyId: String,
  val name: Optional<String?> = Absent,
  val privacy: Optional<String?> = Absent,
  val publicSlug: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val coverPhotoId: Optional<Int?> = Absent
)
