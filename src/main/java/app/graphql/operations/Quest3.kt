package app.graphql.operations

/**
 * Quest wrapper; onQuest is set only when the returned type is Quest.
 */
data class Quest3(
    val __typename: String,
    val onQuest: OnQuest?
) {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Quest(__typename=${__typename}, onQuest=${onQuest})"
}
