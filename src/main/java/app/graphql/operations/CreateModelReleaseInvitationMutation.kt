/*
 * Describes one GraphQL mutation that creates a model release invitation for a licensing photo
 * from nine string inputs. An Apollo client takes the operation text or id from document() and
 * id(), writes the inputs as JSON with serializeVariables(), and reads the reply into
 * CreateModelReleaseInvitationData through adapter(). The JSON names written by
 * serializeVariables() must match the $-variables declared in OPERATION_DOCUMENT. The fields
 * selected there decide which fields the response adapter can find.
 */
package app.graphql.operations

import app.graphql.adapter.CreateModelReleaseInvitationAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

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
) : Mutation<CreateModelReleaseInvitationData> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes each property under its variable name, in declaration order. Every value goes through
   * StringAdapter, including legacyLicensingPhotoId, which the document declares as ID!. All nine
   * variables are declared non-null, so dropping or renaming any write here leaves a required
   * variable unbound.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("legacyLicensingPhotoId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.legacyLicensingPhotoId)
    writer.name("modelReleaseTitle")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.modelReleaseTitle)
    writer.name("photographerFirstName")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.photographerFirstName)
    writer.name("photographerLastName")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.photographerLastName)
    writer.name("shootDescription")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.shootDescription)
    writer.name("takenAt")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenAt)
    writer.name("takenCountry")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenCountry)
    writer.name("takenProvince")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenProvince)
    writer.name("takenCity")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@CreateModelReleaseInvitationMutation.takenCity)
  }

  /**
   * Parses the response data object into CreateModelReleaseInvitationData with
   * CreateModelReleaseInvitationAdapter, wrapped as an object adapter.
   */
  override fun adapter(): Adapter<CreateModelReleaseInvitationData> = Adapters.obj(CreateModelReleaseInvitationAdapter, false)

  override fun id(): String = OPERATION_ID

  public companion object {
    /**
     * Fixed identifier that id() returns for this operation. It stays the same for every instance,
     * whatever the variable values are.
     */
    public const val OPERATION_ID: String =
        "a7fd15f8693fe841bb28fd03a814f2e092559db0e4fe89f45b9aa0b81e73d949"

    /**
     * The mutation packs the nine variables into one input object and selects clientMutationId
     * plus the model release. The release's fields come from the GQLModelRelease fragment and its
     * nested GQLModelReleaseMetadata fragment. Both fragments are appended to the same string so
     * they travel with the operation.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation CreateModelReleaseInvitationMutation(\$legacyLicensingPhotoId: ID!, \$modelReleaseTitle: String!, \$photographerFirstName: String!, \$photographerLastName: String!, \$shootDescription: String!, \$takenAt: String!, \$takenCountry: String!, \$takenProvince: String!, \$takenCity: String!) { createModelReleaseInvitation(input: { legacyLicensingPhotoId: \$legacyLicensingPhotoId modelReleaseTitle: \$modelReleaseTitle photographerFirstName: \$photographerFirstName photographerLastName: \$photographerLastName shootDescription: \$shootDescription takenAt: \$takenAt takenCountry: \$takenCountry takenProvince: \$takenProvince takenCity: \$takenCity } ) { clientMutationId modelRelease { __typename ...GQLModelRelease } } }  fragment GQLModelReleaseMetadata on ModelReleaseMetadata { legacyId invitationLink firstName lastName feedbacks }  fragment GQLModelRelease on LicensingRelease { legacyId filename downloadLink status gender age ethnicity modelReleaseMetadata { __typename ...GQLModelReleaseMetadata } }"

    public val OPERATION_NAME: String = "CreateModelReleaseInvitationMutation"
  }

  /**
   * Describes the response root as a field named data of the schema's Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
