/*
 * Flag-user input; an Absent reasonDetails is left out of the serialized request.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

data class FlagUserInput(
  val userLegacyId: String,
  val reason: Int,
  val reasonDetails: Optional<String?> = Optional.Absent
)
