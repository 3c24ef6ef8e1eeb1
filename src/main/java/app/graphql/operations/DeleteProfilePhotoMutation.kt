package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Mutation
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonWriter
import app.graphql.operations.adapter.DeleteProfilePhotoMutation_ResponseAdapter

/**
 * Deletes a photo by legacyId; the photo is not named as a profile photo anywhere in the document.
 */
data class DeleteProfilePhotoMutation(
        val legacyId: String
) : Mutation {
    override fun id(): String = "640afff0bba68f2222d05265843e53968be0925c294e161021f76696d862c93e"

    override fun name(): String = "DeleteProfilePhoto"

    /**
     * The response selects only clientMutationId, so success carries no photo data back.
     */
    override fun document(): String = "mutation DeleteProfilePhoto(\$legacyId: ID!) { deletePhoto(input: { legacyId: \$legacyId } ) { clientMutationId } }"

    override fun responseFields(): ResponseAdapter = Adapters.obj(DeleteProfilePhotoMutation_ResponseAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The ID! variable is sent as a plain JSON string.
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
    }
}
