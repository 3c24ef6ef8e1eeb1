package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Each field defaults to Absent, so an omitted field differs from one set explicitly to null.
 */
data class UserEquipmentInput(
  val camera: Optional<Any?> = Absent,
  val lens: Optional<Any?> = Absent,
  val misc: Optional<Any?> = Absent,
)
