/*
 * Input object for deleting a gallery by its required legacyId; clientMutationId stays Absent, and
 * so is not sent, unless it is given.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

public data class DeleteGalleryInput(
  public val clientMutationId: Optional<String?> = Absent,
  public val legacyId: String
)
