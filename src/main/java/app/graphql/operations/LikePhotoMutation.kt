package app.graphql.operations

import app.graphql.adapter.LikePhotoDataAdapter

/**
 * @param photoId legacy photo id
 */
data class LikePhotoMutation(
    val photoId: String,
) : u1.z_2 {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun a(): P.e_2<*> = u1.c_2.c(LikePhotoDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun b(): String =
        "mutation LikePhoto(${'$'}photoId: ID!) { likePhoto(input: { photoLegacyId: ${'$'}photoId } ) { clientMutationId } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // The key must be "photoId" to match the document variable, even though the mutation
        // passes it on as photoLegacyId.
        writer.a0("photoId")
        // The id is written as a plain string, so the legacy id must already be in the string form
        // the server expects for ID.
        u1.c_2.a.toJson(writer, customScalarAdapters, photoId)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "106010c48db0a23e5527a205e651a0b713cffe0f9a3c6e9546eb91549061d2e1"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "LikePhoto"
}
