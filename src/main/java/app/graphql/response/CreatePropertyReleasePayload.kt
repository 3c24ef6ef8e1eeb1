package app.graphql.response

import app.graphql.ResponseData

data class CreatePropertyReleasePayload(
    val directUpload: DirectUpload3?,
    val propertyRelease: PhotoReleaseResult?
) : ResponseData {
    /**
     * Either part may be null independently, and the text shows both.
     */
    override fun toString(): String =
        "GQLCreatePropertyReleasePayload(directUpload=$directUpload, propertyRelease=$propertyRelease)"
}
