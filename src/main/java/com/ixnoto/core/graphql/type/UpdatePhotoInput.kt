package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only legacyId is required. Every other field defaults to Absent, which is kept distinct from an
 * explicit null, so a caller can leave a field unsent rather than sending null. Many numeric and
 * boolean-looking fields, such as iso and notSafeForWork, are typed as strings here.
 */
data class UpdatePhotoInput(
  val clientMutationId: Optional<String?> = Absent,
  val legacyId: String,
  val name: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val category: Optional<String?> = Absent,
  val longitude: Optional<String?> = Absent,
  val latitude: Optional<String?> = Absent,
  val location: Optional<String?> = Absent,
  val locationText: Optional<String?> = Absent,
  val takenAt: Optional<String?> = Absent,
  val aperture: Optional<String?> = Absent,
  val shutterSpeed: Optional<String?> = Absent,
  val focalLength: Optional<String?> = Absent,
  val iso: Optional<String?> = Absent,
  val lens: Optional<String?> = Absent,
  val camera: Optional<String?> = Absent,
  val notSafeForWork: Optional<String?> = Absent,
  val watermark: Optional<String?> = Absent,
  val showExifData: Optional<String?> = Absent,
  val privacy: Optional<String?> = Absent,
  val tags: Optional<List<String?>?> = Absent,
  val autoPublish: Optional<Boolean?> = Absent,
  val createLicensingPhotoInput: Optional<CreateLicensingPhotoInput?> = Absent,
)
