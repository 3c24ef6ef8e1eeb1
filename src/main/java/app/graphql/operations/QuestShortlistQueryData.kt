package app.graphql.operations

data class QuestShortlistQueryData(
    val quest: Quest4?
) : app.graphql.C_2 {
    /**
     * Prints as "Data" to match the operation's response root.
     */
    override fun toString(): String = "Data(quest=$quest)"
}
