/*
 * Holds a query's result: the AI keyword data, as a list.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * The list itself is non-null, but any of its entries may be null.
 */
data class AiKeywordData(
  val aiKeywordData: List<GetAiKeywordDatum?>,
) : Query.Data
