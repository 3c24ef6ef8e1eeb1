/*
 * Fragment data holding an optional DirectUpload3 and an optional PhotoReleaseResult, either of
 * which may be null. toString names it GQLCreatePropertyReleasePayload.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class CreatePropertyReleasePayload(
    val directUpload: DirectUpload3?,
    val propertyRelease: PhotoReleaseResult?
) : ResponseData {
    override fun toString(): String =
        "GQLCreatePropertyReleasePayload(directUpload=$directUpload, propertyRelease=$propertyRelease)"
}
