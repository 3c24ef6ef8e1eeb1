package com.ixnoto.core.graphql.type

import app.graphql.E_2
import app.graphql.G_2

/**
 * Only reason is required; clientMutationId and note default to E_2.a when left out.
 */
data class FeedbackInput(
  val clientMutationId: G_2 = E_2.a,
  val reason: AccountDeletionReason,
  val note: G_2 = E_2.a
)
