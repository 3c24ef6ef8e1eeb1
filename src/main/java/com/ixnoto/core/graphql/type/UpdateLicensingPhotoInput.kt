package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only legacyId is required; every other field defaults to Absent, so a caller sets just the
 * values it means to change and leaves the rest out.
 */
data class UpdateLicensingPhotoInput(
  val legacyId: String,
  val modelReleaseLegacyIds: Optional<*> = Absent,
  val propertyReleaseLegacyIds: Optional<*> = Absent,
  val reUploadInput: Optional<*> = Absent,
  val submitToCms: Optional<*> = Absent,
  val recognizablePeople: Optional<*> = Absent,
  val recognizableProperties: Optional<*> = Absent,
  val autoLicensing: Optional<*> = Absent
)
