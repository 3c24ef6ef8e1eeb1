/*
 * Pairs a typename with a title AI data fragment, which data returns unchanged.
 */
package app.graphql.response

data class TitleWithAiData(
    val __typename: String,
    val gQLTitleAiData: TitleAiData2,
) {
    val data: TitleAiData2 get() = gQLTitleAiData

    override fun toString(): String = "Title(__typename=${__typename}, gQLTitleAiData=${gQLTitleAiData})"
}
