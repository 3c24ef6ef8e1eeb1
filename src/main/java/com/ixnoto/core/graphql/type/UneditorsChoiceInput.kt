package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only photoLegacyId is required; clientMutationId defaults to Absent.
 */
data class UneditorsChoiceInput(
  val clientMutationId: Optional<String?> = Absent,
  val photoLegacyId: String
)
