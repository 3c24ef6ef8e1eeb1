package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

//region __ModelReleaseMetadata__
object ModelReleaseMetadataAdapter : Adapter<ModelReleaseMetadata2> {
    /**
     * Only __typename is read by name; the rest of the object is handed to
     * ModelReleaseMetadataAdapter2.
     */
    val keys = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelReleaseMetadata2 {
        var __typename: String? = null
        while (true) {
            when(reader.selectName(keys)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // skipValue comes after the name loop breaks and before the remaining fields are read by
        // ModelReleaseMetadataAdapter2. Moving or removing it changes which part of the input that
        // read sees.
        reader.skipValue()
        val responseFields = ModelReleaseMetadataAdapter2.read(reader, customScalarAdapters)
        // __typename is required; a payload without it throws here.
        return ModelReleaseMetadata2(
            typename = __typename!!,
            releaseMetadata = responseFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelReleaseMetadata2) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No name is written before this call, so ModelReleaseMetadataAdapter2.write must emit its
        // own field names after __typename.
        ModelReleaseMetadataAdapter2.write(writer, customScalarAdapters, value.releaseMetadata)
    }
}
//endregion
