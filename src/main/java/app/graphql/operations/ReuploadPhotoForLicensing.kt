/*
 * Mutation result holding an optional clientMutationId and optional directUpload details.
 */
package app.graphql.operations

data class ReuploadPhotoForLicensing(
    val clientMutationId: String?,
    val directUpload: DirectUpload?
)
