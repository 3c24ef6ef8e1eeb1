package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.PublishGalleryData2

object PublishGalleryInputAdapter: Adapter<PublishGalleryData2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishGalleryData2 {
        var _clientMutationId: String? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both a null and an absent id become a null clientMutationId.
                0 -> _clientMutationId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PublishGalleryData2(
            clientMutationId = _clientMutationId
        )
    }

    /**
     * Always emits the clientMutationId key, null included.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishGalleryData2) {
        writer.name("clientMutationId")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "clientMutationId"
    )
}
