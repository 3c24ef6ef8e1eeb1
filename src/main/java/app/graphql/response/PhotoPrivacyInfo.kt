package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy

/**
 * Holds __typename, privacy, photoBasic, as read by PhotoPrivacyAdapter.
 */
data class PhotoPrivacyInfo(
    val __typename: String,
    val privacy: PhotoPrivacy?,
    val photoBasic: GQLPhotoBasic,
)
