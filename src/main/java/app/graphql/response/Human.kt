/*
 * Pairs a __typename with its HumanAiData2 fragment, which data also returns.
 */
package app.graphql.response

data class Human(
    val __typename: String,
    val gQLHumanAiData: HumanAiData2
) {
    val data: HumanAiData2 get() = gQLHumanAiData
}
