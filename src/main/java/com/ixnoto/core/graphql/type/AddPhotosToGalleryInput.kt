/*
 * Holds the gallery id and the photo ids to add to it; clientMutationId is left Absent unless set.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

data class AddPhotosToGalleryInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val galleryLegacyId: String,
  val photoLegacyIds: List<String>
)
