/*
 * Describes a mutation that deletes one licensing photo by sending its legacy id to the bulk
 * delete field. Apollo takes the document, name and id from it and calls serializeVariables to
 * write the single legacyId variable. The reply carries only clientMutationId and is parsed
 * through BulkDeleteLicensingPhotosAdapter into BulkDeleteLicensingPhotosData. Equality and
 * hashing use legacyId alone, so two instances for the same photo compare equal.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.BulkDeleteLicensingPhotosAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class DeleteLicensingPhotoMutation(
    legacyId : String
) : Mutation<BulkDeleteLicensingPhotosData> {
    public val legacyId: String
    /**
     * The single ID is wrapped as legacyIds: [$legacyId], a list of exactly one id, so each call
     * removes one photo even though the server field takes many.
     */
    public override fun document(): String = "mutation DeleteLicensingPhoto(\$legacyId: ID!) { bulkDeleteLicensingPhotos(input: { legacyIds: [\$legacyId] } ) { clientMutationId } }"

    public override fun name(): String = "DeleteLicensingPhoto"

    public override fun id(): String = "2d65cd620288f660b9201e7eec2fcf9cc2b617a19dc9574c5528d19f35489191"

    public override fun adapter(): ResponseAdapter<BulkDeleteLicensingPhotosData> = Adapters.obj(BulkDeleteLicensingPhotosAdapter, false)

    public override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("legacyId")
        Adapters.ID.toJson(writer, customScalarAdapters, this@DeleteLicensingPhotoMutation.legacyId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteLicensingPhotoMutation) return false
        if (legacyId != other.legacyId) return false
        return true
    }

    override fun hashCode(): Int = legacyId.hashCode()

    override fun toString(): String = "DeleteLicensingPhotoMutation(legacyId=$legacyId)"

    init {
        this.legacyId = legacyId
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
