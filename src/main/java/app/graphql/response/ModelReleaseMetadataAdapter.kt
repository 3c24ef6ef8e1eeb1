/*
 * Converts model release metadata between JSON and ModelReleaseMetadata2 in two stages. It first
 * picks out __typename, then rewinds and lets ModelReleaseMetadataAdapter2 read the same object
 * into releaseMetadata. Writing mirrors this, emitting __typename and then letting
 * ModelReleaseMetadataAdapter2 add its fields to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

//region __ModelReleaseMetadata__
object ModelReleaseMetadataAdapter : Adapter<ModelReleaseMetadata2> {
    val keys = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelReleaseMetadata2 {
        var __typename: String? = null
        while (true) {
            when(reader.selectName(keys)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds so that the fragment reader sees the whole object again.
        reader.rewind()
        val responseFields = ModelReleaseMetadataAdapter2.read(reader, customScalarAdapters)
        // __typename is required; an object without it makes the !! throw, even though
        // releaseMetadata has already been read by then.
        return ModelReleaseMetadata2(
            typename = __typename!!,
            releaseMetadata = responseFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelReleaseMetadata2) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ModelReleaseMetadataAdapter2.write(writer, customScalarAdapters, value.releaseMetadata)
    }
}
//endregion
