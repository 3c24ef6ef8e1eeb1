/*
 * Holds the input for a licensing-photo creation request as an immutable value. Fields without
 * defaults must be supplied by the caller, and every other field defaults to Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Absent leaves a field out of the serialized input. Optional.Present(null) sends an explicit null
 * instead, so a caller that wants a value cleared must wrap null rather than rely on the default.
 */
data class CreateLicensingPhotoInput(
  val photoLegacyId: String,
  val caption: Optional<String?> = Absent,
  val category: PhotoCategory,
  val privacy: Optional<PhotoPrivacy?> = Absent,
  val exclusiveUsage: Boolean,
  val longitude: Optional<Double?> = Absent,
  val latitude: Optional<Double?> = Absent,
  val location: Optional<String?> = Absent,
  val keywords: Optional<List<String>?> = Absent,
  val modelReleaseLegacyIds: Optional<List<String>?> = Absent,
  val propertyReleaseLegacyIds: Optional<List<String>?> = Absent,
  val fileName: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val width: Int,
  val height: Int,
  val takenAt: Optional<String?> = Absent,
  val aperture: Optional<String?> = Absent,
  val shutterSpeed: Optional<String?> = Absent,
  val focalLength: Optional<String?> = Absent,
  val iso: Optional<String?> = Absent,
  val camera: Optional<String?> = Absent,
  val lens: Optional<String?> = Absent,
  val recognizablePeople: Optional<Boolean?> = Absent,
  val recognizableProperties: Optional<Boolean?> = Absent,
  val autoLicensing: Optional<Boolean?> = Absent
)
