/*
 * Describes the DeleteProfilePhoto mutation for Apollo. It takes one photo legacyId and asks back
 * only clientMutationId. Apollo sends document() with the variable that serializeVariables writes,
 * then decodes the reply through DeletePhotoAdapter into DeletePhotoData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.DeletePhotoAdapter
import com.apollographql.apollo3.api.CompiledField

data class DeleteProfilePhotoMutation(
        val legacyId: String
) : Mutation<DeletePhotoData> {
    override fun id(): String = "640afff0bba68f2222d05265843e53968be0925c294e161021f76696d862c93e"

    override fun name(): String = "DeleteProfilePhoto"

    /**
     * The input object is built inline in this text, so only the legacyId string travels as a
     * variable, typed as a required ID.
     */
    override fun document(): String = "mutation DeleteProfilePhoto(\$legacyId: ID!) { deletePhoto(input: { legacyId: \$legacyId } ) { clientMutationId } }"

    override fun adapter(): ResponseAdapter<DeletePhotoData> = Adapters.obj(DeletePhotoAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Sent as a plain string; the key must match $legacyId in document().
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
