/*
 * Describes a mutation that deletes one photo and handles its licensing in the same request. Both
 * variables are required and always serialized. DeletePhotosDataAdapter parses the reply into
 * DeletePhotoMutationData.
 */
package app.graphql.operations

import app.graphql.adapter.DeletePhotosDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

data class DeletePhotoProfileAndLicensingMutation(
  val legacyId: kotlin.String,
  val isAutoLicensing: kotlin.Boolean,
) : Mutation<DeletePhotoMutationData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Both values are non-null in the document, so neither needs an Optional check.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    val adapter = StringAdapter
    writer.name("legacyId")
    adapter.toJson(writer, customScalarAdapters, legacyId)
    writer.name("isAutoLicensing")
    BooleanAdapter.toJson(writer, customScalarAdapters, isAutoLicensing)
  }

  override fun adapter(): Adapter<DeletePhotoMutationData> = DeletePhotosDataAdapter.obj()

  companion object {
    const val OPERATION_NAME: kotlin.String = "DeletePhotoProfileAndLicensing"

    // isAutoLicensing chooses the second field. With false, the request runs deletePhoto plus
    // bulkDeleteLicensingPhotos with legacyIds [legacyId]. With true, it runs deletePhoto plus
    // cancelAutoLicensingPhoto. @skip and @include test the same flag, so exactly one of the two
    // licensing fields runs.
    const val OPERATION_DOCUMENT: kotlin.String = "mutation DeletePhotoProfileAndLicensing(\$legacyId: ID!, \$isAutoLicensing: Boolean!) { deletePhoto(input: { legacyId: \$legacyId } ) { clientMutationId } bulkDeleteLicensingPhotos(input: { legacyIds: [\$legacyId] } ) @skip(if: \$isAutoLicensing) { clientMutationId } cancelAutoLicensingPhoto(input: { legacyId: \$legacyId } ) @include(if: \$isAutoLicensing) { autoLicensingPhoto { status } } }"

    const val OPERATION_ID: kotlin.String = "b885c62bf052cfe713b7e84ed66379d097506789967f781def1fc7583e7376ae"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
