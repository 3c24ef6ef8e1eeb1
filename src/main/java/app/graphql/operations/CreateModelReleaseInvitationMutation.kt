package app.graphql.operations

import app.graphql.adapter.CreateModelReleaseInvitationAdapter

/**
 * Variables for one createModelReleaseInvitation call; every field maps to a non-null variable of
 * the same name in the operation text, so none may be left out.
 */
public data class CreateModelReleaseInvitationMutation(
  public val legacyLicensingPhotoId: String,
  public val modelReleaseTitle: String,
  public val photographerFirstName: String,
  public val photographerLastName: String,
  public val shootDescription: String,
  public val takenAt: String,
  public val takenCountry: String,
  public val takenProvince: String,
  public val takenCity: String,
) : u1.z_2 {
  override fun b(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes each variable under the exact name declared in the operation text, in declaration
   * order. Renaming a key here without changing the document makes the server reject the request.
   */
  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    writer.a0("legacyLicensingPhotoId")
    // The photo id is declared as ID! in the document but is still written as a plain string.
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.legacyLicensingPhotoId)
    writer.a0("modelReleaseTitle")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.modelReleaseTitle)
    writer.a0("photographerFirstName")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.photographerFirstName)
    writer.a0("photographerLastName")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.photographerLastName)
    writer.a0("shootDescription")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.shootDescription)
    writer.a0("takenAt")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenAt)
    writer.a0("takenCountry")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenCountry)
    writer.a0("takenProvince")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenProvince)
    writer.a0("takenCity")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenCity)
  }

  /**
   * The boolean passed alongside the adapter is false for every operation in these files.
   */
  override fun a(): P.e_2 = u1.c_2.c(CreateModelReleaseInvitationAdapter, false)

  override fun id(): String = OPERATION_ID

  public companion object {
    /**
     * Hash that identifies this exact document; it must change whenever the text in the document
     * changes.
     */
    public const val OPERATION_ID: String =
        "a7fd15f8693fe841bb28fd03a814f2e092559db0e4fe89f45b9aa0b81e73d949"

    /**
     * Fragments are appended after the operation, so the document stays a single request string.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation CreateModelReleaseInvitationMutation(\$legacyLicensingPhotoId: ID!, \$modelReleaseTitle: String!, \$photographerFirstName: String!, \$photographerLastName: String!, \$shootDescription: String!, \$takenAt: String!, \$takenCountry: String!, \$takenProvince: String!, \$takenCity: String!) { createModelReleaseInvitation(input: { legacyLicensingPhotoId: \$legacyLicensingPhotoId modelReleaseTitle: \$modelReleaseTitle photographerFirstName: \$photographerFirstName photographerLastName: \$photographerLastName shootDescription: \$shootDescription takenAt: \$takenAt takenCountry: \$takenCountry takenProvince: \$takenProvince takenCity: \$takenCity } ) { clientMutationId modelRelease { __typename ...GQLModelRelease } } }  fragment GQLModelReleaseMetadata on ModelReleaseMetadata { legacyId invitationLink firstName lastName feedbacks }  fragment GQLModelRelease on LicensingRelease { legacyId filename downloadLink status gender age ethnicity modelReleaseMetadata { __typename ...GQLModelReleaseMetadata } }"

    public val OPERATION_NAME: String = "CreateModelReleaseInvitationMutation"
  }
}
