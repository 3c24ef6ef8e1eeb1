/*
 * Holds one model release, usable as fragment data. It has a required legacyId and ReleaseStatus,
 * an optional file name and download link, optional gender, age and ethnicity enums, and optional
 * metadata.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.apollographql.apollo3.api.Fragment.Data

data class ModelRelease2 (
    val legacyId : String,
    val filename : String?,
    val downloadLink : String?,
    val status : ReleaseStatus,
    val gender: ReleaseGenderType?,
    val age: ReleaseAgeType?,
    val ethnicity: ReleaseEthnicityType?,
    val modelReleaseMetadata: ModelReleaseMetadata2?
) : Data {
    /**
     * toString labels the value GQLModelRelease rather than using the class name.
     */
    override fun toString(): String =
        "GQLModelRelease(legacyId=$legacyId, filename=$filename, downloadLink=$downloadLink, status=$status" +
            ", gender=$gender, age=$age, ethnicity=$ethnicity, modelReleaseMetadata=$modelReleaseMetadata)"
}
