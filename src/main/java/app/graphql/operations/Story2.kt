/*
 * Wraps a story fragment with its response type name, and the story getter returns the gQLStory
 * value unchanged.
 */
package app.graphql.operations

import app.graphql.response.GQLStory

data class Story2(
    val __typename: String,
    val gQLStory: GQLStory
) {
    val story: GQLStory get() = gQLStory

    override fun toString(): String {
        return "Story(__typename=$__typename, gQLStory=$gQLStory)"
    }
}
