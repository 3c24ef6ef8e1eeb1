/*
 * Defines a GraphQL mutation that sends a photo's legacy id and asks back for a direct-upload
 * descriptor. serializeVariables writes that one required id. ReuploadPhotoForLicensingAdapter
 * decodes the reply into ReuploadPhotoData. Unlike the two release mutations in this package, the
 * selection returns only clientMutationId and the descriptor's fields and url, with no photo or
 * release record.
 */
package app.graphql.operations

import app.graphql.adapter.ReuploadPhotoForLicensingAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public data class ReuploadPhotoForLicensingMutation(
  public val legacyId: String,
) : Mutation<ReuploadPhotoData> {
  override fun id(): String = "86cb29b003ad422e34053fc6ad7ce5ffab55dc1cc8c041dddc55cc9a350ac698"

  override fun name(): String = "ReuploadPhotoForLicensingMutation"

  override fun document(): String =
      "mutation ReuploadPhotoForLicensingMutation(\$legacyId: ID!) { reuploadPhotoForLicensing(input: { legacyId: \$legacyId } ) { clientMutationId directUpload { __typename ...GQLDirectUpload } } }  fragment GQLDirectUpload on MediaDirectUpload { fields url }"

  /**
   * The legacyId key must match the $legacyId declared in document(), and it is always written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("legacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
  }

  override fun adapter() =
      Adapters.obj(ReuploadPhotoForLicensingAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
