/*
 * Pairs a __typename with a KeyWordsAiData value, and exposes that value under a second property
 * name.
 */
package app.graphql.response

data class Keywords2(
    val __typename: String,
    val gQLKeyWordsAiData: KeyWordsAiData,
) {
    val keyWordsAiData: KeyWordsAiData get() = gQLKeyWordsAiData

    /**
     * The label printed here is Keywords, not Keywords2.
     */
    override fun toString(): String =
        "Keywords(__typename=$__typename, gQLKeyWordsAiData=$gQLKeyWordsAiData)"
}
