package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * Both legacy ids are required; only clientMutationId falls back to Optional.Absent.a.
 */
data class FlagCommentInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val commentLegacyId: String,
  val commentOwnerLegacyUserId: String
)
