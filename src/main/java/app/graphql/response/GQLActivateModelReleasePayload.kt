package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

/**
 * The released model is nullable, so a payload with no model release still parses.
 */
data class GQLActivateModelReleasePayload(
    val modelRelease: ModelRelease4?,
) : ResponseData

/** The name that ActivateModelReleaseData and ModelReleaseAdapter read the fragment under. */
typealias ActivateModelReleasePayload = GQLActivateModelReleasePayload
