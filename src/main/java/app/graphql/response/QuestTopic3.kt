package app.graphql.response

/**
 * Pairs a quest topic fragment with its concrete GraphQL type name.
 */
data class QuestTopic3(
    val __typename: String,
    val gQLQuestTopic: QuestTopic2,
) {
    override fun toString(): String =
        "Topic(__typename=${__typename}, gQLQuestTopic=$gQLQuestTopic)"
}
