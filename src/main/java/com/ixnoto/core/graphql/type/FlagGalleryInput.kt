package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * reason is a plain Int, not an enum; reasonDetails is the only optional field and defaults to
 * E_2.a.
 */
data class FlagGalleryInput(
  val galleryLegacyId: String,
  val galleryOwnerLegacyId: String,
  val reason: Int,
  val reasonDetails: G_2<String?> = E_2
)
