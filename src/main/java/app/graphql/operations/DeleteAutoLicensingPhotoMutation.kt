/*
 * Describes a mutation that passes one legacy id to cancelAutoLicensingPhoto and reads back the
 * resulting auto-licensing status. Its only variable, legacyId, is written as a JSON string under
 * that key. CancelAutoLicensingPhotoAdapter parses the reply into CancelAutoLicensingPhotoData2,
 * and two instances are equal when their legacyId strings match.
 */
package app.graphql.operations

import app.graphql.adapter.CancelAutoLicensingPhotoAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class DeleteAutoLicensingPhotoMutation(
  public val legacyId: String,
) : Mutation<CancelAutoLicensingPhotoData2> {
  public override fun id(): String = "36cd48820e7f7bc097edc3c71e967f1b244b13ef4ab92d7256cb37d5c3f0e4b8"

  /**
   * The document builds the input object inline from the single variable, so the caller supplies
   * only the bare id string.
   */
  public override fun document(): String = "mutation DeleteAutoLicensingPhoto(\$legacyId: ID!) { cancelAutoLicensingPhoto(input: { legacyId: \$legacyId } ) { autoLicensingPhoto { status } } }"

  public override fun name(): String = "DeleteAutoLicensingPhoto"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      writer.name("legacyId")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
  }

  public override fun adapter(): Adapter<CancelAutoLicensingPhotoData2> = Adapters.obj(CancelAutoLicensingPhotoAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is DeleteAutoLicensingPhotoMutation) return false
      if(legacyId != other.legacyId) return false
      return true
  }
  public override fun hashCode(): Int {
      return legacyId.hashCode()
  }
  public override fun toString(): String {
      return "DeleteAutoLicensingPhotoMutation(legacyId=${legacyId})"
  }

  /**
   * Declares the response root as a field named data, typed by the schema's Mutation root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
