package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * photoLegacyId is required; clientMutationId defaults to Absent and is then left out of the
 * request.
 */
public data class EditorsChoiceInput(
  public val clientMutationId: Optional<String?> = Absent,
  public val photoLegacyId: String
)
