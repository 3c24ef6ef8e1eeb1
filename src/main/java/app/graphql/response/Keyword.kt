/*
 * Pairs a __typename with AI keyword data, which is also exposed as typename and aiDataKeyword.
 */
package app.graphql.response

data class Keyword(
    val __typename: String,
    val gQLAiDataKeyword: AiDataKeyword2
) {
    val typename: String get() = __typename
    val aiDataKeyword: AiDataKeyword2 get() = gQLAiDataKeyword
}
