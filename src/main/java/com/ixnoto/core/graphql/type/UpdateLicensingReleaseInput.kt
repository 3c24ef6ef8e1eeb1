/*
 * Holds the attributes to change for the release named by legacyId; each may stay Absent, be sent
 * as null, or carry a value.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UpdateLicensingReleaseInput(
  val legacyId: String,
  val gender: Optional<ReleaseGenderType?> = Absent,
  val age: Optional<ReleaseAgeType?> = Absent,
  val ethnicity: Optional<ReleaseEthnicityType?> = Absent
)
