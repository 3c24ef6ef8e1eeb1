/*
 * Carries an update for the gallery picked by legacyId; every other field defaults to Absent and
 * is omitted from the input, while Present(null) sends an explicit null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UpdateGalleryInput(
  val clientMutationId: Optional<String?> = Absent,
  val legacyId: String,
  val name: Optional<String?> = Absent,
  val privacy: Optional<GalleryPrivacy?> = Absent,
  val publicSlug: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val coverPhotoId: Optional<String?> = Absent
)
