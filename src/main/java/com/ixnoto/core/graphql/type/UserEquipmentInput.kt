/*
 * Groups three optional string lists as GraphQL input; Absent leaves a field unsent, Present(null)
 * sends null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UserEquipmentInput(
  val camera: Optional<List<String>?> = Absent,
  val lens: Optional<List<String>?> = Absent,
  val misc: Optional<List<String>?> = Absent,
)
