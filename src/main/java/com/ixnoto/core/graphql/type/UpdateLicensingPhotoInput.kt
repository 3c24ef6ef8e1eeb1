/*
 * Holds the arguments for updating one licensing photo, named by the required legacyId; every
 * other field defaults to Absent, so Apollo leaves it out of the request unless a caller sets it.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Release ID lists and reUploadInput may be sent as an explicit null, but the Boolean flags need a
 * value whenever they are Present.
 */
data class UpdateLicensingPhotoInput(
  val legacyId: String,
  val modelReleaseLegacyIds: Optional<List<String>?> = Absent,
  val propertyReleaseLegacyIds: Optional<List<String>?> = Absent,
  val reUploadInput: Optional<LicensingReUploadMetadataInput?> = Absent,
  val submitToCms: Optional<Boolean> = Absent,
  val recognizablePeople: Optional<Boolean> = Absent,
  val recognizableProperties: Optional<Boolean> = Absent,
  val autoLicensing: Optional<Boolean> = Absent
)
