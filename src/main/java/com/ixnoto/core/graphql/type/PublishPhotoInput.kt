package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Only the parameters `legacyId`, `width` and `height` are required.
 */
data class PublishPhotoInput(
    val clientMutationId: Optional<String?> = Absent,
    val legacyId: kotlin.String,
    val name: Optional<kotlin.String?> = Absent,
    val description: Optional<kotlin.String?> = Absent,
    val category: Optional<PhotoCategory?> = Absent,
    val longitude: Optional<Double?> = Absent,
    val latitude: Optional<Double?> = Absent,
    val location: Optional<kotlin.String?> = Absent,
    val locationText: Optional<kotlin.String?> = Absent,
    val takenAt: Optional<String?> = Absent,
    val aperture: Optional<String?> = Absent,
    val shutterSpeed: Optional<kotlin.String?> = Absent,
    val focalLength: Optional<String?> = Absent,
    val iso: Optional<String?> = Absent,
    val lens: Optional<kotlin.String?> = Absent,
    val camera: Optional<kotlin.String?> = Absent,
    val width: kotlin.Int,
    val height: kotlin.Int,
    val notSafeForWork: Optional<kotlin.Boolean?> = Absent,
    val watermark: Optional<kotlin.Boolean?> = Absent,
    val showExifData: Optional<kotlin.Boolean?> = Absent,
    val privacy: Optional<PhotoPrivacy?> = Absent,
    val fileName: Optional<kotlin.String?> = Absent,
    val tags: Optional<List<kotlin.String>?> = Absent,
    val createLicensingPhoto: Optional<CreateLicensingPhotoInput?> = Absent
)
