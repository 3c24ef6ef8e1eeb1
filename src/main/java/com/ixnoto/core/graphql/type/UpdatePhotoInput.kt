/*
 * Describes the input for a photo update mutation: only legacyId must be supplied, and every other
 * field defaults to Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Absent leaves a field out of the input, while Optional.Present carries a value; Optional<T?>
 * fields can also carry an explicit null, but longitude, latitude, notSafeForWork, watermark and
 * showExifData cannot.
 */
data class UpdatePhotoInput(
  val clientMutationId: Optional<String?> = Absent,
  val legacyId: String,
  val name: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val category: Optional<PhotoCategory?> = Absent,
  val longitude: Optional<Double> = Absent,
  val latitude: Optional<Double> = Absent,
  val location: Optional<String?> = Absent,
  val locationText: Optional<String?> = Absent,
  val takenAt: Optional<String?> = Absent,
  val aperture: Optional<String?> = Absent,
  val shutterSpeed: Optional<String?> = Absent,
  val focalLength: Optional<String?> = Absent,
  val iso: Optional<String?> = Absent,
  val lens: Optional<String?> = Absent,
  val camera: Optional<String?> = Absent,
  val notSafeForWork: Optional<Boolean> = Absent,
  val watermark: Optional<Boolean> = Absent,
  val showExifData: Optional<Boolean> = Absent,
  val privacy: Optional<PhotoPrivacy?> = Absent,
  val tags: Optional<List<String>?> = Absent,
  val autoPublish: Optional<Boolean?> = Absent,
  val createLicensingPhotoInput: Optional<CreateLicensingPhotoInput?> = Absent,
)
