package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * Only reason is required; clientMutationId and note default to E_2.a when left out.
 */
data class FeedbackInput(
  val clientMutationId: G_2<String?> = E_2,
  val reason: AccountDeletionReason,
  val note: G_2<String?> = E_2
)
