/*
 * The photo card fragment: size, the viewer's like, title, safety, quest and privacy flags,
 * comment count, content streams, uploader and image sizes. images returns imageSizes under a
 * second name.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy

/**
 * Holds typename, id, width, height, likedByMe, name, notSafeForWork, questWinner, privacy, comments, contentStreams, uploader, imageSizes, as read by PhotoAdapter3.
 */
data class PhotoCard(
    val typename: String,
    val id: String,
    val width: Int,
    val height: Int,
    val likedByMe: Boolean?,
    val name: String?,
    val notSafeForWork: Boolean?,
    val questWinner: Boolean?,
    val privacy: PhotoPrivacy?,
    val comments: CommentsCount2?,
    val contentStreams: List<ContentStream2>?,
    val uploader: Uploader2,
    val imageSizes: ImageSizes,
) : com.apollographql.apollo3.api.Fragment.Data {
    val images: ImageSizes get() = imageSizes
}
