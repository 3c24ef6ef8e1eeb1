/*
 * Defines a GraphQL mutation that creates a property release from a filename. The client sends
 * document() with the filename variable written by serializeVariables. It then decodes the reply
 * with CreatePropertyReleaseAdapter into CreatePropertyReleaseData. The payload returns two
 * things: a direct-upload descriptor made of fields and url, and the new release record with its
 * download link, filename, ids and type.
 */
package app.graphql.operations

import app.graphql.adapter.CreatePropertyReleaseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public data class CreatePropertyReleaseMutation(
  public val filename: String,
) : Mutation<CreatePropertyReleaseData> {
  override fun id(): String = "d51b47ba5463339fd9ddcc48e2e7f25caf1bfff32e316a59377ac7183e36d011"

  override fun name(): String = "CreatePropertyReleaseMutation"

  override fun document(): String =
      "mutation CreatePropertyReleaseMutation(\$filename: String!) { createPropertyRelease(input: { filename: \$filename } ) { __typename ...GQLCreatePropertyReleasePayload } }  fragment GQLDirectUpload on MediaDirectUpload { fields url }  fragment GQLPhotoRelease on LicensingRelease { downloadLink filename id legacyId type }  fragment GQLCreatePropertyReleasePayload on CreatePropertyReleasePayload { directUpload { __typename ...GQLDirectUpload } propertyRelease { __typename ...GQLPhotoRelease } }"

  /**
   * This writes exactly one variable, filename, matching the $filename declared in document(). The
   * variable is non-null on both sides, so no Optional check applies.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("filename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, filename)
  }

  override fun adapter() =
      Adapters.obj(CreatePropertyReleaseAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
