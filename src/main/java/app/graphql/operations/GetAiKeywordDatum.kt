package app.graphql.operations

import app.graphql.response.AiKeyWordsData

/**
 * Represents GetAiKeywordDatum object
 * @param __typename The GraphQL type name of the object
 * @param gQLAiKeyWordsData Represents GQLAiKeyWordsData fragment
 */
data class GetAiKeywordDatum(
    val `__typename`: String,
    val gQLAiKeyWordsData: AiKeyWordsData,
)
