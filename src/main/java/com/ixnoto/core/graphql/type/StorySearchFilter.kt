package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Absent leaves a field out of the request; a present null is sent as null.
 */
data class StorySearchFilter(
  val key: Optional<String?> = Absent,
  val value: Optional<String?> = Absent
)
