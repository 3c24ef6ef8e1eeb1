/*
 * Wraps the AI keyword fragment data together with its GraphQL type name.
 */
package app.graphql.response

public data class Keywords(
  public val __typename: String,
  public val gQLKeyWordsAiData: KeyWordsAiData,
)
