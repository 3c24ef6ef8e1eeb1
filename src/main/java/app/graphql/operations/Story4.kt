package app.graphql.operations

/**
 * Response shape for a story whose fields arrive through the onStory branch.
 */
data class Story4(
    val __typename: String,
    val onStory: OnStory2
) {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Story(__typename=${__typename}, onStory=${onStory})"
}
