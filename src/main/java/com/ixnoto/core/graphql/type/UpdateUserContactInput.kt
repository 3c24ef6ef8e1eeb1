/*
 * Carries an unverifiedEmail for the record with the required legacyId; fields left out stay
 * Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UpdateUserContactInput(
  val clientMutationId: Optional<String?> = Absent,
  val legacyId: String,
  val unverifiedEmail: Optional<String?> = Absent,
)
