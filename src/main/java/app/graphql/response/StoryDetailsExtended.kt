/*
 * Carries a story fragment's data as Apollo Fragment.Data. Only viewCount is required, and
 * photosInStory may itself be null or hold null entries.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class StoryDetailsExtended(
    val createdAt: String?,
    val viewCount: Int,
    val storyPulse: StoryPulse?,
    val likedByUsers: LikedByUsers2?,
    val photosInStory: List<PhotosInStory?>?
): ResponseData {
    override fun toString(): String =
        "GQLStoryDetailsExtended(createdAt=$createdAt, viewCount=$viewCount, storyPulse=$storyPulse, likedByUsers=$likedByUsers, photosInStory=$photosInStory)"
}
