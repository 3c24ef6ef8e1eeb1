/*
 * Models a licensing release as a parcelable record of file details, status, metadata and
 * demographic tags, and converts it into a LicensingReleaseFile for a caller-chosen release type.
 */
package com.ixnoto.core.models

import android.os.Parcelable

import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseStatus

import app.diskcache.Identifiable

import kotlinx.parcelize.Parcelize
import com.ixnoto.core.graphql.type.ReleaseType

/**
 * The hideMore property is the only mutable field; the demographic enums default to UNKNOWN__ when
 * not given.
 */
@Parcelize
data class LicensingRelease(
    internal val id: Int? = null,
    val filename: String? = "",
    val downloadLink: String? = "",
    val status: ReleaseStatus? = null,
    val modelReleaseMetadata: ModelReleaseMetadata? = null,
    var hideMore: Boolean = false,
    val gender: ReleaseGenderType = ReleaseGenderType.UNKNOWN__,
    val age: ReleaseAgeType = ReleaseAgeType.UNKNOWN__,
    val ethnicity: ReleaseEthnicityType = ReleaseEthnicityType.UNKNOWN__
) : Parcelable, Identifiable {
    /**
     * Exposes the internal id through Identifiable, so callers outside the module can still read
     * it.
     */
    override fun getId(): Int? = id
}

/**
 * A null id becomes the string "null" through Kotlin's nullable toString, and a null filename
 * becomes an empty string.
 */
fun LicensingRelease.extract(releaseType: ReleaseType): LicensingReleaseFile {
    return LicensingReleaseFile(
        legacyId = this.id.toString(),
        filename = this.filename ?: "",
        releaseType = releaseType,
        gender = this.gender,
        age = this.age,
        ethnicity = this.ethnicity
    )
}
