package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * object_id and object_type are required; the other three default to Absent.
 */
data class StatsTrackingViewEventInput(
  val object_id: String,
  val object_type: StatsTrackingViewType,
  val source: Optional<String?> = Absent,
  val metadata: Optional<String?> = Absent,
  val device_uuid: Optional<String?> = Absent
)
