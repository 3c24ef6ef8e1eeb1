/*
 * Pairs a typename with an optional GQLStoryCard, which a getter also exposes.
 */
package app.graphql.response

data class StoryCardNode(val typename: String, val storyCard: GQLStoryCard?) {
    val gQLStoryCard: GQLStoryCard? get() = storyCard

    override fun toString(): String = "Node(__typename=$typename, gQLStoryCard=$storyCard)"
}
