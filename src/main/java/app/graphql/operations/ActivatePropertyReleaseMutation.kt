/*
 * Defines a GraphQL mutation that activates a property release identified by its legacy id,
 * following Apollo Kotlin's Mutation contract. The client sends the text from document() together
 * with the single required variable written by serializeVariables. It then decodes the reply with
 * ActivatePropertyReleaseAdapter into ActivatePropertyReleaseData. Through the two fragments, the
 * payload returns the release's download link, filename, ids, type and status.
 */
package app.graphql.operations

import app.graphql.adapter.ActivatePropertyReleaseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public data class ActivatePropertyReleaseMutation(
  public val legacyId: String,
) : Mutation<ActivatePropertyReleaseData> {
  override fun id(): String = "d56bc6923f0a0c7e2d66e097611b1b0e2cc4816cb12026ca660ba4d70b92b99e"

  override fun name(): String = "ActivatePropertyReleaseMutation"

  override fun document(): String =
      "mutation ActivatePropertyReleaseMutation(\$legacyId: ID!) { activatePropertyRelease(input: { legacyId: \$legacyId } ) { __typename ...GQLActivatePropertyReleasePayload } }  fragment GQLActivatePhotoRelease on LicensingRelease { downloadLink filename id legacyId type status }  fragment GQLActivatePropertyReleasePayload on ActivatePropertyReleasePayload { propertyRelease { __typename ...GQLActivatePhotoRelease } }"

  /**
   * The key written here must match the $legacyId name declared in document(). The field is a
   * non-null String, so it is always written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
  }

  override fun adapter() = Adapters.obj(ActivatePropertyReleaseAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
