package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only the parameters `legacyId`, `width` and `height` are required.
 */
data class PublishPhotoInput(
    val clientMutationId: Optional<*> = Absent,
    val legacyId: kotlin.String,
    val name: Optional<kotlin.String?> = Absent,
    val description: Optional<kotlin.String?> = Absent,
    val category: Optional<*> = Absent,
    val longitude: Optional<kotlin.Float?> = Absent,
    val latitude: Optional<kotlin.Float?> = Absent,
    val location: Optional<kotlin.String?> = Absent,
    val locationText: Optional<kotlin.String?> = Absent,
    val takenAt: Optional<kotlin.Any?> = Absent,
    val aperture: Optional<kotlin.Float?> = Absent,
    val shutterSpeed: Optional<kotlin.String?> = Absent,
    val focalLength: Optional<kotlin.Int?> = Absent,
    val iso: Optional<kotlin.Int?> = Absent,
    val lens: Optional<kotlin.String?> = Absent,
    val camera: Optional<kotlin.String?> = Absent,
    val width: kotlin.Int,
    val height: kotlin.Int,
    val notSafeForWork: Optional<kotlin.Boolean?> = Absent,
    val watermark: Optional<kotlin.Boolean?> = Absent,
    val showExifData: Optional<kotlin.Boolean?> = Absent,
    val privacy: Optional<*> = Absent,
    val fileName: Optional<kotlin.String?> = Absent,
    val tags: Optional<List<kotlin.String>?> = Absent,
    val createLicensingPhoto: Optional<kotlin.Boolean?> = Absent
)
