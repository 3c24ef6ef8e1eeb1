package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Absent means the mutation id is left out of the request entirely, unlike an explicit null.
 */
public data class DeleteGalleryInput(
  public val clientMutationId: Optional<String?> = Absent,
  public val legacyId: String
)
