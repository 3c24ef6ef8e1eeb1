package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Fields with no default (photoLegacyId, category, exclusiveUsage, width, height) must always be
 * supplied. Optional fields default to Absent, which is distinct from an explicit null, so a
 * caller can leave a field out or set it to null as two different inputs.
 */
data class CreateLicensingPhotoInput(
  val photoLegacyId: String,
  val caption: Optional<String?> = Absent,
  val category: PhotoCategory,
  val privacy: Optional<PhotoPrivacy?> = Absent,
  val exclusiveUsage: Boolean,
  val longitude: Optional<Float?> = Absent,
  val latitude: Optional<Float?> = Absent,
  val location: Optional<String?> = Absent,
  val keywords: Optional<List<String>?> = Absent,
  val modelReleaseLegacyIds: Optional<List<String?>?> = Absent,
  val propertyReleaseLegacyIds: Optional<List<String?>?> = Absent,
  val fileName: Optional<String?> = Absent,
  val description: Optional<String?> = Absent,
  val width: Int,
  val height: Int,
  val takenAt: Optional<Any?> = Absent,
  val aperture: Optional<Float?> = Absent,
  val shutterSpeed: Optional<String?> = Absent,
  val focalLength: Optional<Int?> = Absent,
  val iso: Optional<Int?> = Absent,
  val camera: Optional<String?> = Absent,
  val lens: Optional<String?> = Absent,
  val recognizablePeople: Optional<Any?> = Absent,
  val recognizableProperties: Optional<Any?> = Absent,
  val autoLicensing: Optional<Boolean?> = Absent
)
