/*
 * Flag-photo input; an Absent reasonDetails is omitted from the serialized request.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

data class FlagPhotoInput(
  val photoLegacyId: String,
  val photoOwnerLegacyId: String,
  val reason: Int,
  val reasonDetails: Optional<String?> = Optional.Absent
)
