/*
 * Fragment data pairing a story card with extended story details; storyCard and
 * storyDetailsExtended return those same two objects.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.GQLStoryCard as StoryCard

data class GQLStory(
    val __typename: String,
    val gQLStoryCard: StoryCard,
    val gQLStoryDetailsExtended: StoryDetailsExtended
) : Fragment.Data {
    val storyCard: StoryCard get() = gQLStoryCard
    val storyDetailsExtended: StoryDetailsExtended get() = gQLStoryDetailsExtended
}
