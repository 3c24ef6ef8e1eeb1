/*
 * Defines a GraphQL mutation that sends a batch of licensing-photo updates in one request. It gets
 * back each updated photo with its releases, feedbacks and image details. The constructor list
 * becomes the $operations variable, which the document wraps into the input object of
 * bulkUpdateLicensingPhotos. BulkUpdateLicensingPhotosAdapter parses the reply into
 * BulkUpdateLicensingPhotosData.
 */
package app.graphql.operations

import app.graphql.adapter.BulkUpdateLicensingPhotosAdapter
import com.ixnoto.core.graphql.type.UpdateLicensingPhotoInput
import com.ixnoto.core.graphql.type.adapter.UpdateLicensingPhotoInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UpdateLicensingPhotosMutation(
    val operations: List<UpdateLicensingPhotoInput>,
) : Mutation<BulkUpdateLicensingPhotosData> {
    override fun adapter(): Adapter<BulkUpdateLicensingPhotosData> = Adapters.obj(
        BulkUpdateLicensingPhotosAdapter,
        false,
    )

    /**
     * modelReleases and propertyReleases both use the GQLModelRelease fragment, whose type
     * condition is LicensingRelease. images(sizes:) takes a literal argument rather than a
     * variable, so the returned image size can only be changed by editing this text, and the
     * adapter must then match.
     */
    override fun document(): String =
        "mutation UpdateLicensingPhotosMutation(\$operations: [UpdateLicensingPhotoInput!]!) { bulkUpdateLicensingPhotos(input: { operations: \$operations } ) { clientMutationId operations { __typename ...GQLLicensingPhoto } } }  fragment GQLLicensingPhotoResizeImage on LicensingPhotoResizeImage { size url }  fragment GQLModelReleaseMetadata on ModelReleaseMetadata { legacyId invitationLink firstName lastName feedbacks }  fragment GQLModelRelease on LicensingRelease { legacyId filename downloadLink status gender age ethnicity modelReleaseMetadata { __typename ...GQLModelReleaseMetadata } }  fragment GQLLicensingPhotoFeedback on LicensingPhotoFeedback { code title message }  fragment GQLLicensingPhoto on LicensingPhoto { legacyId takenAt latitude longitude aperture exclusiveUsage shutterSpeed submittedAt acceptedAt updatedAt removedAt removedBy status gettyId vcgId images(sizes: [33]) { __typename ...GQLLicensingPhotoResizeImage } modelReleases { __typename ...GQLModelRelease } propertyReleases { __typename ...GQLModelRelease } feedbacks { __typename ...GQLLicensingPhotoFeedback } reuploaded modelReleaseChanged propertyReleaseChanged privacy }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Each element is written inside one JSON array through
        // UpdateLicensingPhotoInput_InputAdapter. Two inputs produce a two-element array. An empty
        // list writes [], which the [UpdateLicensingPhotoInput!]! type still accepts as a non-null
        // list.
        writer.name("operations")
        Adapters.list(Adapters.obj(
            UpdateLicensingPhotoInput_InputAdapter,
            false,
        )).toJson(writer, customScalarAdapters, operations)
    }

    override fun id(): String = "5300e941d1b60cbbaeaa99a5dda17d917dc8bd5fee99ab5a5ff47f8f9e881333"

    override fun name(): String = "UpdateLicensingPhotosMutation"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
