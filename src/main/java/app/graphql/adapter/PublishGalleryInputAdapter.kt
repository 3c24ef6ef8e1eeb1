/*
 * Reads and writes the PublishGalleryData2 payload, whose only field is an optional
 * clientMutationId string; PublishGalleryAdapter calls it for the object under publishGallery.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PublishGalleryData2

object PublishGalleryInputAdapter: Adapter<PublishGalleryData2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishGalleryData2 {
        var _clientMutationId: String? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The value is read with the nullable string adapter, and a missing field leaves
                // it null.
                0 -> _clientMutationId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PublishGalleryData2(
            clientMutationId = _clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishGalleryData2) {
        // Writes only the name and value; opening and closing the object is left to the caller.
        writer.name("clientMutationId")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "clientMutationId"
    )
}
