/*
 * Pairs a Story type name with its OnStory field; toString labels it Story.
 */
package app.graphql.operations

data class Story3(
  val __typename: kotlin.String,
  val onStory: OnStory,
) {
  override fun toString(): String = "Story(__typename=${__typename}, onStory=$onStory)"
}
