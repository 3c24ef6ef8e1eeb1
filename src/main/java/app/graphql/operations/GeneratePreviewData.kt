/*
 * Query response data holding an optional generatePreview result; toString prints it under the
 * Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public data class GeneratePreviewData(
  public val generatePreview: GeneratePreviewContent?,
) : Query.Data {
  override fun toString(): String = "Data(generatePreview=$generatePreview)"
}
