package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * Only reason is required; clientMutationId and note default to Optional.Absent.a when left out.
 */
data class FeedbackInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val reason: AccountDeletionReason,
  val note: Optional<String?> = Optional.Absent
)
