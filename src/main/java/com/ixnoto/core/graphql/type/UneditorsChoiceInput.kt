/*
 * Holds the mutation input that names a photo by legacy id; clientMutationId defaults to Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UneditorsChoiceInput(
  val clientMutationId: Optional<String?> = Absent,
  val photoLegacyId: String
)
