/*
 * Maps a payload object holding a single optional clientMutationId string to a
 * DeleteGalleryMutation and back. DeleteGalleryMutationAdapter uses it through an unbuffered
 * Adapters.obj, which is enough because this adapter reads its fields in one pass.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.DeleteGalleryMutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter5 : Adapter<DeleteGalleryMutation> {
    private val RESPONSE_NAMES = listOf("clientMutationId")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DeleteGalleryMutation {
        var clientMutationId: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nullable string adapter turns a JSON null into a Kotlin null. A missing key
                // also leaves the variable null, so both cases give the same result.
                0 -> clientMutationId =
                    Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return DeleteGalleryMutation(clientMutationId)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeleteGalleryMutation
    ) {
        writer.name("clientMutationId")
        // A null id is written as an explicit JSON null, not omitted.
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.clientMutationId
        )
    }
}
