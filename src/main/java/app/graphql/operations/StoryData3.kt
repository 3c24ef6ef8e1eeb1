/*
 * Pairs a __typename with a GQLStory payload; toString labels it Story.
 */
package app.graphql.operations

import app.graphql.response.GQLStory

data class StoryData3 (
    val __typename: String,
    val gQLStory: GQLStory,
) {
    override fun toString(): String = "Story(__typename=$__typename, gQLStory=$gQLStory)"
}
