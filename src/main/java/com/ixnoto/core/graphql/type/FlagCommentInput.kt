package com.ixnoto.core.graphql.type

import app.graphql.E_2
import app.graphql.G_2

/**
 * Both legacy ids are required; only clientMutationId falls back to E_2.a.
 */
data class FlagCommentInput(
  val clientMutationId: G_2 = E_2.a,
  val commentLegacyId: String,
  val commentOwnerLegacyUserId: String
)
