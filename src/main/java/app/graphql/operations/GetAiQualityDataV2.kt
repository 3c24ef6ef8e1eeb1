/*
 * Pairs a GraphQL __typename with its AI quality data, and also exposes that data under the
 * shorter aiQualityData name.
 */
package app.graphql.operations

import app.graphql.response.GQLAiQualityData as AiQualityData2

data class GetAiQualityDataV2(
    val __typename: String,
    val gQLAiQualityData: AiQualityData2,
) {
    val aiQualityData: AiQualityData2 get() = gQLAiQualityData
}
