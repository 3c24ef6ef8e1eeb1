package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Fields left at Absent are meant to be omitted, leaving gender, age and ethnicity unchanged.
 */
data class UpdateLicensingReleaseInput(
  val legacyId: String,
  val gender: Optional<*> = Absent,
  val age: Optional<*> = Absent,
  val ethnicity: Optional<*> = Absent
)
