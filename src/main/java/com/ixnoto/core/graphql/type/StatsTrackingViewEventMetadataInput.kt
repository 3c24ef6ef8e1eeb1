package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * A category left Absent is distinct from a category explicitly set to null.
 */
data class StatsTrackingViewEventMetadataInput(
  val category: Optional<String?> = Absent
)
