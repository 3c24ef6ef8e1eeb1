/*
 * Describes a GraphQL mutation that deletes a gallery, built from one required DeleteGalleryInput.
 * The constant id, document and name identify the operation. serializeVariables writes the input
 * as the only variable, and adapter() turns the response into DeleteGalleryData through
 * DeleteGalleryMutationAdapter. Equality and hashing use only the input, so two instances with
 * equal inputs compare equal.
 */
package app.graphql.operations

import app.graphql.adapter.DeleteGalleryMutationAdapter
import com.ixnoto.core.graphql.type.DeleteGalleryInput
import com.ixnoto.core.graphql.type.adapter.DeleteGalleryInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class DeleteGalleryMutation2(
  val deleteGalleryInput: DeleteGalleryInput,
) : Mutation<DeleteGalleryData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<DeleteGalleryData> = Adapters.obj(DeleteGalleryMutationAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    // The name written here must match $deleteGalleryInput in OPERATION_DOCUMENT. That variable is
    // declared non-null there, so it is written with no presence check.
    writer.name("deleteGalleryInput")
    Adapters.obj(DeleteGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, deleteGalleryInput)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteGalleryMutation2) return false
    return deleteGalleryInput == other.deleteGalleryInput
  }

  override fun hashCode(): Int = deleteGalleryInput.hashCode()

  override fun toString(): String = "DeleteGalleryMutation(deleteGalleryInput=$deleteGalleryInput)"

  companion object {
    const val OPERATION_ID: String =
        "18acb57b34fe9d8a0999fa60d81d6576025671f9f266052b605c46da41961226"

    const val OPERATION_DOCUMENT: String =
        "mutation DeleteGallery(\$deleteGalleryInput: DeleteGalleryInput!) { deleteGallery(input: \$deleteGalleryInput) { clientMutationId } }"

    const val OPERATION_NAME: String = "DeleteGallery"
  }

  /**
   * The root field is named "data" and typed as the schema's Mutation type, so reading the
   * response starts from the mutation's top-level fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
