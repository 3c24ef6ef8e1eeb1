/*
 * Reads and writes LikePhotoInput as JSON for Apollo, covering its one optional clientMutationId
 * field. Both methods work inside an object the caller has already opened, so neither of them
 * begins or ends it.
 */
package app.graphql.adapter

import app.graphql.operations.LikePhotoInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationInputAdapter : Adapter<LikePhotoInput> {
    val responseNames = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikePhotoInput {
        // Stays null when the key is absent or its value is JSON null, and LikePhotoInput takes
        // that null as is.
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LikePhotoInput(
            clientMutationId = clientMutationId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LikePhotoInput,
    ) {
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
