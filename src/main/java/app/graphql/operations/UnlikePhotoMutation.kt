/*
 * Describes the mutation that removes the current user's like from a photo. serializeVariables
 * writes the legacy id as photoId, the document passes it on as photoLegacyId, and only
 * clientMutationId is selected back into UnlikePhotoData.
 */
package app.graphql.operations

import app.graphql.adapter.UnlikePhotoPayloadAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Takes the current user's like off a photo; the counterpart of [LikePhotoMutation], read by
 * [UnlikePhotoPayloadAdapter].
 *
 * @param photoId legacy photo id
 */
data class UnlikePhotoMutation(
    val photoId: String,
) : Mutation<UnlikePhotoData> {
    /**
     * UnlikePhotoPayloadAdapter must read exactly the clientMutationId selection below.
     */
    override fun adapter(): Adapter<UnlikePhotoData> = Adapters.obj(UnlikePhotoPayloadAdapter, false)

    /**
     * Changing this text changes the operation, so id must be recomputed with it.
     */
    override fun document(): String =
        "mutation UnlikePhoto(${'$'}photoId: ID!) { unlikePhoto(input: { photoLegacyId: ${'$'}photoId } ) { clientMutationId } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The variable name must match $photoId in the document.
        writer.name("photoId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)
    }

    /** sha256 of [document], Apollo's default operation id. */
    override fun id(): String = "4ecdd4537afbe36066c1ea3710d311e0c5f377a5819c1c2f3fe8f02b03dbc929"

    /**
     * This must match the operation name in document.
     */
    override fun name(): String = "UnlikePhoto"

    /**
     * The root is typed as the schema's Mutation under the name data.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
