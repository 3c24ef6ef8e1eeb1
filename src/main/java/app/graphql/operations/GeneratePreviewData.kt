package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data as C_2

/**
 * The payload is nullable, so a missing result still builds this object.
 */
public data class GeneratePreviewData(
  public val generatePreview: GeneratePreviewContent?,
) : C_2 {
  override fun toString(): String = "Data(generatePreview=$generatePreview)"
}
