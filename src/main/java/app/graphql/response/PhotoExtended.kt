/*
 * Holds a photo's optional description, required upload time string and optional liked-by users as
 * Apollo fragment data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class PhotoExtended(
    val description: String?,
    val uploadedAt: String,
    val likedByUsers: LikedByUsers3?
) : Fragment.Data {
    override fun toString(): String =
        "GQLPhotoExtended(description=$description, uploadedAt=$uploadedAt, likedByUsers=$likedByUsers)"
}
