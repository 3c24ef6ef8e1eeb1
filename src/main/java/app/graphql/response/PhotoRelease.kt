/*
 * Fragment data for a photo release: id, legacyId and type are always present, while downloadLink
 * and filename may be null; toString labels it GQLPhotoRelease.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.ReleaseType

//region __PhotoRelease__
data class PhotoRelease(
    val downloadLink: String?,
    val filename: String?,
    val id: String,
    val legacyId: String,
    val type: ReleaseType,
) : ResponseData {
    override fun toString(): String =
        "GQLPhotoRelease(downloadLink=$downloadLink, filename=$filename, id=$id, legacyId=$legacyId, type=$type)"
}
//endregion
