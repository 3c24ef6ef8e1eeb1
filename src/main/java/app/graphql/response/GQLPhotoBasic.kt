/*
 * Carries a photo's fragment fields from a GraphQL response. id, the dimensions, watermark,
 * uploader and image sizes are required, and the rest may be null.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.apollographql.apollo3.api.Fragment

data class GQLPhotoBasic(
    val __typename: String,
    val id: String,
    val width: Int,
    val height: Int,
    val watermark: Boolean,
    val isLikedByMe: Boolean?,
    val name: String?,
    val notSafeForWork: Boolean?,
    val isQuestWinner: Boolean?,
    val pulseSync: Boolean?,
    val privacy: PhotoPrivacy?,
    val comments: CommentsCount?,
    val contentStreams: List<ContentStream>?,
    val uploader: Uploader,
    val gQLImageSizes: ImageSizes
) : Fragment.Data {
    /**
     * legacyId and images return id and gQLImageSizes unchanged. They are body properties, so
     * equals and copy ignore them.
     */
    val legacyId: String get() = id

    val images: ImageSizes get() = gQLImageSizes
}
