package app.graphql.response

import com.apollographql.apollo3.api.Fragment

/**
 * The GQLCreateModelReleasePayload fragment, as UploadPermissionsAdapter reads it: the upload
 * target and the new release, each null when the response leaves it out.
 */
data class CreateModelReleasePayload(
    val directUpload: DirectUpload?,
    val modelRelease: ModelRelease3?,
) : Fragment.Data
