package app.graphql.operations

import app.graphql.adapter.LikePhotoDataAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * @param photoId legacy photo id
 */
data class LikePhotoMutation(
    val photoId: String,
) : Mutation<LikePhotoData> {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun adapter(): Adapter<LikePhotoData> = Adapters.obj(LikePhotoDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "mutation LikePhoto(${'$'}photoId: ID!) { likePhoto(input: { photoLegacyId: ${'$'}photoId } ) { clientMutationId } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The key must be "photoId" to match the document variable, even though the mutation
        // passes it on as photoLegacyId.
        writer.name("photoId")
        // The id is written as a plain string, so the legacy id must already be in the string form
        // the server expects for ID.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "106010c48db0a23e5527a205e651a0b713cffe0f9a3c6e9546eb91549061d2e1"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "LikePhoto"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
