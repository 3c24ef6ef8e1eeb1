/*
 * Input for one tracked view: object_id and object_type are required, while source, metadata and
 * device_uuid stay out of the request unless Present.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class StatsTrackingViewEventInput(
  val object_id: String,
  val object_type: StatsTrackingViewType,
  val source: Optional<String?> = Absent,
  val metadata: Optional<StatsTrackingViewEventMetadataInput?> = Absent,
  val device_uuid: Optional<String?> = Absent
)
