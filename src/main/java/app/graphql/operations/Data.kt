package app.graphql.operations

/**
 * Holds the getAiKeywordData result as a non-null list; a missing field fails parsing instead of
 * becoming empty.
 */
data class Data(
  val getAiKeywordData: List<String>,
) : app.graphql.C_2
