package app.graphql.response

/**
 * Pairs the typename with the keyword data.
 */
data class Keyword(
    val __typename: String,
    val gQLAiDataKeyword: AiDataKeyword2
)
