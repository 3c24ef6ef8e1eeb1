/*
 * Pairs a typename with quest winner data, which toString prints under the MultiTopicWinnerList
 * label.
 */
package app.graphql.response

data class WinnerList(
    val typename: String,
    val winner: QuestWinner2
) {
    override fun toString(): String = "MultiTopicWinnerList(__typename=$typename, gQLQuestWinner=$winner)"
}
