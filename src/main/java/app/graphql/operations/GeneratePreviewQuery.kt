/*
 * Describes the GeneratePreview query, which sends a required type plus optional legacyId, slug
 * and username and reads back one nullable content string. serializeVariables writes the
 * variables, adapter() parses the reply into GeneratePreviewData, and the companion constants give
 * the client the query text, name and identifier.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.GeneratePreviewAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class GeneratePreviewQuery(
    val type: String,
    val legacyId: Optional<String?>,
    val slug: Optional<String?>,
    val username: Optional<String?>
) : Query<GeneratePreviewData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Optional variables are written only when Present; Absent ones leave no key, while
    // Present(null) sends an explicit null.
    if (legacyId is Optional.Present) {
      writer.name("legacyId")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, legacyId)
    }

    // type is declared String! in the document, so it is always written, between legacyId and
    // slug.
    writer.name("type")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, type)

    if (slug is Optional.Present) {
      writer.name("slug")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, slug)
    }

    if (username is Optional.Present) {
      writer.name("username")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, username)
    }
  }

  override fun adapter(): ResponseAdapter<GeneratePreviewData> = Adapters.obj(GeneratePreviewAdapter, false)

  // Hashed and printed in the variables' document order, legacyId first.
  override fun hashCode(): Int {
    // Only hashCode is overridden; equals stays the data-class one, and both use all four
    // properties, so equal queries still hash alike.
    var result = legacyId.hashCode()
    result = result * 31 + type.hashCode()
    result = result * 31 + slug.hashCode()
    result = result * 31 + username.hashCode()
    return result
  }

  override fun toString(): String =
      "GeneratePreviewQuery(legacyId=$legacyId, type=$type, slug=$slug, username=$username)"

  companion object {
    const val OPERATION_ID: String =
        "538aa139bb12d673f55f0272e0035167c83df9f429b2fc4bb65e7bcd7d8c54fd"

    /**
     * Each variable passes straight through to the generatePreview argument of the same name.
     */
    const val OPERATION_DOCUMENT: String =
        "query GeneratePreview(\$legacyId: ID, \$type: String!, \$slug: String, \$username: String) { generatePreview(legacyId: \$legacyId, type: \$type, slug: \$slug, username: \$username) { content } }"

    const val OPERATION_NAME: String = "GeneratePreview"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
