package app.graphql.operations

import app.graphql.adapter.DeleteGalleryMutationAdapter
import com.ixnoto.core.graphql.type.DeleteGalleryInput
import com.ixnoto.core.graphql.type.adapter.DeleteGalleryInput_InputAdapter

/**
 * Mutation that deletes a gallery. Its single input is required and is always sent.
 */
class DeleteGalleryMutation2(
  val deleteGalleryInput: DeleteGalleryInput,
) : u1.z_2<app.graphql.C_2> {
  override fun id(): String = OPERATION_ID

  override fun b(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun a(): P.e_2<app.graphql.C_2> = u1.c_2.c(DeleteGalleryMutationAdapter.Data.DocumentAdapter, false)

  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2,
      ) {
    // The document declares DeleteGalleryInput!, so no presence check is needed.
    writer.a0("deleteGalleryInput")
    u1.c_2.c(DeleteGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, deleteGalleryInput)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteGalleryMutation2) return false
    return deleteGalleryInput == other.deleteGalleryInput
  }

  /**
   * The hash uses only deleteGalleryInput, matching equals.
   */
  override fun hashCode(): Int = deleteGalleryInput.hashCode()

  override fun toString(): String = "DeleteGalleryMutation(deleteGalleryInput=$deleteGalleryInput)"

  companion object {
    const val OPERATION_ID: String =
        "18acb57b34fe9d8a0999fa60d81d6576025671f9f266052b605c46da41961226"

    /**
     * Only clientMutationId is selected, so the response carries no gallery data.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation DeleteGallery(\$deleteGalleryInput: DeleteGalleryInput!) { deleteGallery(input: \$deleteGalleryInput) { clientMutationId } }"

    const val OPERATION_NAME: String = "DeleteGallery"
  }
}
