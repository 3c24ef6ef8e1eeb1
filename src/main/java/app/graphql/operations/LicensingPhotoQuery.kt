/*
 * Describes the LicensingPhoto query, which looks up one photo by legacy id and fetches its upload
 * data, image URLs at caller-chosen sizes, auto-licensing state and full licensing record with
 * releases and feedback. Apollo writes both variables via serializeVariables, sends document() or
 * id(), and decodes the reply with PhotoAdapter2 into PhotoData5. equals, hashCode and toString
 * use both constructor values, so queries with the same id and sizes are interchangeable.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PhotoAdapter2
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class LicensingPhotoQuery(
    val legacyId: String,
    photoImageSizes: Present<List<Int>?>
) : Query<PhotoData5> {
    /**
     * Widened from Present to Optional to match the type checked in serializeVariables and
     * compared in equals; it still holds the Present passed to the constructor.
     */
    val photoImageSizes: Optional<List<Int>?> = photoImageSizes

    override fun adapter(): ResponseAdapter<PhotoData5> {
        return Adapters.objectAdapter(PhotoAdapter2, false)
    }

    override fun document(): String {
        // $photoImageSizes feeds only the GQLImageSizes fragment, while GQLLicensingPhoto asks for
        // its images at a fixed size list, so changing the variable leaves licensing images
        // unchanged. The lookup goes through nodeByLegacyId with resourceType "Photo", and fields
        // are read only inside the "... on Photo" inline fragment.
        return "query LicensingPhoto(\$legacyId: ID!, \$photoImageSizes: [Int!]) { photo: nodeByLegacyId(resourceType: \"Photo\", legacyId: \$legacyId) { __typename ... on Photo { __typename legacyId uploadedAt ...GQLImageSizes autoLicensing { legacyId exclusiveUsage status } licensing { __typename ...GQLLicensingPhoto } } } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLLicensingPhotoResizeImage on LicensingPhotoResizeImage { size url }  fragment GQLModelReleaseMetadata on ModelReleaseMetadata { legacyId invitationLink firstName lastName feedbacks }  fragment GQLModelRelease on LicensingRelease { legacyId filename downloadLink status gender age ethnicity modelReleaseMetadata { __typename ...GQLModelReleaseMetadata } }  fragment GQLLicensingPhotoFeedback on LicensingPhotoFeedback { code title message }  fragment GQLLicensingPhoto on LicensingPhoto { legacyId takenAt latitude longitude aperture exclusiveUsage shutterSpeed submittedAt acceptedAt updatedAt removedAt removedBy status gettyId vcgId images(sizes: [33]) { __typename ...GQLLicensingPhotoResizeImage } modelReleases { __typename ...GQLModelRelease } propertyReleases { __typename ...GQLModelRelease } feedbacks { __typename ...GQLLicensingPhotoFeedback } reuploaded modelReleaseChanged propertyReleaseChanged privacy }"
    }

    override fun id(): String {
        return "799a7f01962ca713d2a8de0f1f8480b2ac1cfc8b269d5b0f41e3f3eada0adc18"
    }

    override fun name(): String {
        return "LicensingPhoto"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
        // The constructor accepts only Present, so this check passes for every instance; the value
        // inside may still be null, which is why the list adapter is wrapped in nullable.
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes as Present)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LicensingPhotoQuery) {
            return false
        }
        if (legacyId != other.legacyId) {
            return false
        }
        if (photoImageSizes != other.photoImageSizes) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = legacyId.hashCode()
        // Combines the two hashes with multiplier 31, e.g. a legacyId hash of 7 and a sizes hash
        // of 2 give 31 * 7 + 2 = 219.
        result = 31 * result + photoImageSizes.hashCode()
        return result
    }

    override fun toString(): String {
        return "LicensingPhotoQuery(legacyId=$legacyId, photoImageSizes=$photoImageSizes)"
    }

    /**
     * Root field named "data" typed as the schema's Query root type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
