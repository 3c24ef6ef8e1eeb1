package app.graphql.operations

import app.graphql.adapter.ActivateModelReleaseAdapter

/**
 * Mutation that activates a model release by legacy id and returns its download link, filename and
 * status.
 */
class ActivateModelReleaseMutation(
  val legacyId: String
) : u1.z_2 {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun b(): String = OPERATION_DOCUMENT

  override fun a(): P.e_2 = u1.c_2.c(ActivateModelReleaseAdapter, false)

  /**
   * legacyId is declared as ID! but is written as a plain string.
   */
  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    writer.a0("legacyId")
    u1.c_2.a.toJson(writer, customScalarAdapters, legacyId)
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
    /**
     * Identifies this exact document text; any edit to the document needs a new id.
     */
    const val OPERATION_ID = "f404015e4a2dcecbcd109e553cb9d96ec93e41ee0df669aa55780cfa38b5dcaa"

    val OPERATION_NAME: String = "ActivateModelReleaseMutation"

    /**
     * GQLActivatePhotoRelease is spread inside GQLActivateModelReleasePayload, so both fragments
     * must be sent.
     */
    val OPERATION_DOCUMENT: String = "mutation ActivateModelReleaseMutation(\$legacyId: ID!) { activateModelRelease(input: { legacyId: \$legacyId } ) { __typename ...GQLActivateModelReleasePayload } }  fragment GQLActivatePhotoRelease on LicensingRelease { downloadLink filename id legacyId type status }  fragment GQLActivateModelReleasePayload on ActivateModelReleasePayload { modelRelease { __typename ...GQLActivatePhotoRelease } }"
  }
}
