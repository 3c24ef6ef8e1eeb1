/*
 * Holds the nullable content string returned by generatePreview.
 */
package app.graphql.operations

data class GeneratePreviewContent(
  val content: String?
) {
  override fun toString(): String = "GeneratePreview(content=$content)"
}
