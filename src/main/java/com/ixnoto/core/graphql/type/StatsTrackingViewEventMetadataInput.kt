/*
 * Extra view-event details holding just an optional PhotoCategory, left out of the request while
 * Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class StatsTrackingViewEventMetadataInput(
  val category: Optional<PhotoCategory?> = Absent
)
