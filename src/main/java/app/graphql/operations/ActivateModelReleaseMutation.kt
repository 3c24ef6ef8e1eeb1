/*
 * Describes the activateModelRelease GraphQL mutation for an Apollo client, looked up by a
 * release's legacy id and returning the release's download link, filename, ids, type and status
 * through two fragments. The client takes id(), name() and document() from the companion
 * constants, calls serializeVariables to write the single variable, and decodes the reply through
 * the adapter into ActivateModelReleaseData2. Equality and hashing depend only on legacyId, so two
 * instances with the same id count as the same operation.
 */
package app.graphql.operations

import app.graphql.adapter.ActivateModelReleaseAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class ActivateModelReleaseMutation(
  val legacyId: String
) : Mutation<ActivateModelReleaseData2> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Decoding goes through ActivateModelReleaseAdapter, whose fields must match those selected by
   * the fragments in OPERATION_DOCUMENT.
   */
  override fun adapter(): Adapter<ActivateModelReleaseData2> = Adapters.obj(ActivateModelReleaseAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The name must match the $legacyId variable, which is declared as ID! in the document and is
    // written as a plain string.
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActivateModelReleaseMutation) return false

    if (legacyId != other.legacyId) return false

    return true
  }

  override fun hashCode(): Int = legacyId.hashCode()

  override fun toString(): String = "ActivateModelReleaseMutation(legacyId=$legacyId)"

  companion object {
    const val OPERATION_ID = "f404015e4a2dcecbcd109e553cb9d96ec93e41ee0df669aa55780cfa38b5dcaa"

    val OPERATION_NAME: String = "ActivateModelReleaseMutation"

    val OPERATION_DOCUMENT: String = "mutation ActivateModelReleaseMutation(\$legacyId: ID!) { activateModelRelease(input: { legacyId: \$legacyId } ) { __typename ...GQLActivateModelReleasePayload } }  fragment GQLActivatePhotoRelease on LicensingRelease { downloadLink filename id legacyId type status }  fragment GQLActivateModelReleasePayload on ActivateModelReleasePayload { modelRelease { __typename ...GQLActivatePhotoRelease } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
