package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.ReleaseType

/**
 * A null filename becomes "", and the release id becomes legacyId.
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
