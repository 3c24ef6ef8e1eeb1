package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Defaulting modelReleases to Absent means an instance built with no arguments carries no
 * releases.
 */
data class UpdateModelReleasesInput(
  val modelReleases: Optional<*> = Absent
)
