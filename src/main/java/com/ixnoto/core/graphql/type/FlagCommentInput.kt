package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * Both legacy ids are required; only clientMutationId falls back to E_2.a.
 */
data class FlagCommentInput(
  val clientMutationId: G_2<String?> = E_2,
  val commentLegacyId: String,
  val commentOwnerLegacyUserId: String
)
