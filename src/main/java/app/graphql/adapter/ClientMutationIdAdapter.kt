/*
 * Converts the single clientMutationId field of an UnlikePhoto payload between JSON and the model.
 * It reads the field in a name-matching loop and writes it back as one name and value pair. Both
 * methods work inside an object that the caller has already opened.
 */
package app.graphql.adapter

import app.graphql.operations.UnlikePhoto
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter : Adapter<UnlikePhoto> {
    val RESPONSE_NAMES = listOf("clientMutationId")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlikePhoto {
        var clientMutationId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The value may be JSON null, so the nullable string adapter is used here; if the
                // key is missing, the variable keeps its initial null.
                0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UnlikePhoto(
            clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlikePhoto) {
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

}
