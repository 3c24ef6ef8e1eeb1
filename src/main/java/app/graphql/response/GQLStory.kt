package app.graphql.response

import app.graphql.x_2

/**
 * Holds the typename plus two fragment views of the same story object.
 */
data class GQLStory(
    val __typename: String,
    val gQLStoryCard: StoryCard,
    val gQLStoryDetailsExtended: StoryDetailsExtended
) : x_2
